/*
 * Shows FormItem objects in a RecyclerView, one row per form with its name. onCreateViewHolder
 * inflates a form_list_item row and caches its name TextView in a FormViewHolder, and
 * onBindViewHolder fills it from the item at the position. Binding also sets a tap handler that
 * starts a view intent for the item's url. setItems replaces the whole list by reference.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.ArrayList;

import models.FormItem;

import org.json.JSONException;

import gardaza.com.pointerestcalculator.R;

/**
 * Lists the forms of PostOfficeFormActivity, one name a row; tapping a row opens the form's url.
 */
public class FormAdapter extends RecyclerView.Adapter<FormAdapter.FormViewHolder> {
    private final Context context;
    private ArrayList<FormItem> items;

    // PostOfficeFormActivity catches both exceptions around this constructor.
    public FormAdapter(Context context, ArrayList<FormItem> items) throws ParseException, JSONException {
        this.context = context;
        this.items = items;
    }

    /**
     * Only swaps the reference; rows already on screen change once the RecyclerView is told that
     * the data changed.
     */
    public void setItems(ArrayList<FormItem> items) {
        this.items = items;
    }

    @Override
    public FormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.form_list_item, parent, false);
        return new FormViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FormViewHolder holder, int position) {
        final FormItem item = items.get(position);
        holder.formName.setText(item.getName());
        // The handler is set again on every bind, so a recycled row opens the url of the item it
        // now shows rather than one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FormViewHolder extends RecyclerView.ViewHolder {
        final TextView formName;

        FormViewHolder(View itemView) {
            super(itemView);
            formName = itemView.findViewById(R.id.formName);
        }
    }
}
