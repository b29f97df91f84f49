/*
 * Reads a deposit amount and a term from a spinner, checks the amount, and works out a rebate as a
 * fixed share of that amount. The share depends on the term. onCreate connects the spinner to
 * selectedMonths and the button to calculate, and it assigns amountInput. calculate and
 * validateAmount both read that field, so they work only after onCreate has run. The amount, term
 * and rebate go in an Intent to RebateCalculatorResultActvity.
 */
package gardaza.com.pointerestcalculator.activities.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.text.ParseException;

import com.google.android.gms.ads.AdRequest;

import gardaza.com.pointerestcalculator.R;
import gardaza.com.pointerestcalculator.activities.RebateCalculatorResultActvity;

public class RDRebateActivity extends AppCompatActivity {
    /**
     * These labels fill the spinner, and the selection listener maps each label back to a month
     * count in selectedMonths.
     */
    String[] monthOptions = {"6 Months", "12 Months", "18 Months", "24 Months"};
    /**
     * Starts at 6, which matches the first option that onCreate selects, so 6 months is used until
     * a different label is picked.
     */
    int selectedMonths = 6;
    EditText amountInput = null;

    void calculate() {
        try {
            if (false) {
                throw (ParseException) null;
            }

            // validateAmount has already marked the field with the specific error, so the toast
            // only signals a general failure.
            if (!validateAmount()) {
                Toast.makeText(RDRebateActivity.this, "Issue Occured", Toast.LENGTH_SHORT).show();
                return;
            }

            // This parse reads the same text that validateAmount just accepted.
            float amount = Float.parseFloat(amountInput.getText().toString());
            float discount = 0;
            // The rate is 0.80 for 24 months, 0.50 for 18 and 0.40 for 12, and 0.10 for any other
            // value, which includes 6.
            if (selectedMonths == 24) {
                discount = (float) .80;
            } else if (selectedMonths == 18) {
                discount = (float) .50;
            } else if (selectedMonths == 12) {
                discount = (float) .40;
            } else {
                discount = (float) .10;
            }
            // For example, an amount of 250 at 18 months gives 250 * 0.50 = 125.
            float totalDiscount = amount * discount;
            Intent intent = new Intent(RDRebateActivity.this, RebateCalculatorResultActvity.class);
            intent.putExtra("amount", amount);
            intent.putExtra("months", selectedMonths);
            intent.putExtra("total_rebate", totalDiscount);
            intent.putExtra("type", "RD Rebate");
            intent.putExtra("is_rebate_calculator", true);
            startActivity(intent);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs its checks in order: empty, not a number, under 5, not a multiple of 5. The first
     * failing check sets its message on the field and returns false.
     */
    boolean validateAmount() {
        String amount = amountInput.getText().toString();
        if (amount.isEmpty()) {
            amountInput.setError("Amount can't be empty");
            return false;
        }

        Float amountAsFloat;
        try {
            amountAsFloat = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            amountInput.setError("Amount should be a number");
            return false;
        }
        if (amountAsFloat < 5) {
            amountInput.setError("Amount should not be less than 5");
            return false;
        }

        // This is a floating-point remainder, so 12.5 gives 2.5 and fails, while 15 gives 0 and
        // passes.
        if (amountAsFloat % 5 != 0) {
            amountInput.setError("Amount should be multiple of 5");
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rd_rebate);

        AdView mAdView = findViewById(R.id.adViewCustom);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        Spinner dropdown = findViewById(R.id.spinner);
        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the label at the chosen position and compares it with the four option
                // labels to set selectedMonths.
                String text = adapterView.getItemAtPosition(position).toString();
                if (text == "6 Months"){
                    selectedMonths = 6;
                }
                if (text == "12 Months"){
                    selectedMonths = 12;
                }
                if (text == "18 Months"){
                    selectedMonths = 18;
                }
                if (text == "24 Months"){
                    selectedMonths = 24;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // spinner_item_selected draws the closed spinner, and spinner_item draws each row of the
        // dropdown list.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_selected, monthOptions);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        dropdown.setAdapter(adapter);
        dropdown.setSelection(0);


        // Assigned here because calculate and validateAmount read this field.
        amountInput = findViewById(R.id.txtAmount);
        Button btnCalculate = findViewById(R.id.btnCalculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
    }
}
