/*
 * Displays the RD rebate figures passed in the starting intent's extras: the title from "type",
 * the monthly amount and total rebate from float extras, and the months count.
 */
package gardaza.com.pointerestcalculator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import gardaza.com.pointerestcalculator.R;

/**
 * Shows what RDRebateActivity worked out: the monthly amount, the months deposited in advance and
 * the total rebate.
 */
public class RebateCalculatorResultActvity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate_calculator_result_actvity);

        // Missing number extras read as 0, and amounts show two decimals in the default locale, so
        // 1234.5 shows as 1234.50.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.rebateTitle)).setText(intent.getStringExtra("type"));
        ((TextView) findViewById(R.id.rebateAmount)).setText(String.format("%.02f", intent.getFloatExtra("amount", 0)));
        ((TextView) findViewById(R.id.rebateMonths)).setText(String.valueOf(intent.getIntExtra("months", 0)));
        ((TextView) findViewById(R.id.rebateTotal)).setText(String.format("%.02f", intent.getFloatExtra("total_rebate", 0)));
    }
}
