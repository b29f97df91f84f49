/*
 * Wraps an `AlertDialog` that shows the custom `progress_dialog` layout with a message. The
 * constructor inflates the layout, sets the text and creates the dialog. `show` and `dismiss` then
 * simply forward to that one dialog instance.
 */
package calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import gardaza.com.pointerestcalculator.R;

public class ProgressDialog {
    TextView messageView = null;
    AlertDialog dialog = null;
    private Context context;

    public ProgressDialog(Activity compatActivity, String messageText){
        this.context = compatActivity;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(compatActivity);
        LayoutInflater inflater = compatActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.progress_dialog,null);
        messageView  = dialogView.findViewById(R.id.progressText);
        messageView.setText(messageText);
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        // Sizes the dialog's window to 120 by 120 before it is shown. `Window.setLayout` takes
        // pixels, so the on-screen size varies with screen density.
        dialog.getWindow().setLayout(120,120);
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Forwards to the dialog created in the constructor. A `ProgressDialog` can therefore be shown
     * and dismissed repeatedly without rebuilding its view.
     */
    public void dismiss(){
        dialog.dismiss();
    }

    public void show(){
        dialog.show();
    }
}
