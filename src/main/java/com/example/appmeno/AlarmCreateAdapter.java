/*
 * A RecyclerView adapter over a list that AlarmCreateActivity owns. Each bind copies an item's
 * name and display value into the row, shows or hides its checkbox, and wires the checkbox to
 * write straight back into the item. A row tap forwards the item to the activity's listener, which
 * decides what editing follows. Changes the activity makes to the list appear only after it calls
 * one of RecyclerView's notify methods.
 */
package com.example.appmeno;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.notes.org.R;

import java.util.List;

/**
 * Rows of AlarmCreateActivity's form: name and displayValue, with a checkbox bound to isChecked on
 * the rows that show one. A tap on a row goes to the activity's listener.
 */
public class AlarmCreateAdapter extends RecyclerView.Adapter<AlarmCreateAdapter.ViewHolder> {

    /**
     * The activity's own list instance, not a copy. Items are fetched by position on every bind.
     */
    private final List<AlarmCreateActivity.AlarmFormItem> items;
    private final AlarmCreateActivity.AlarmFormItemSelectedListener listener;

    AlarmCreateAdapter(List<AlarmCreateActivity.AlarmFormItem> items, AlarmCreateActivity.AlarmFormItemSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_form, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AlarmCreateActivity.AlarmFormItem item = items.get(position);
        holder.name.setText(item.name);
        holder.value.setText(item.displayValue);
        // A recycled holder still carries the listener of its previous item. Without this removal,
        // setChecked below would write this row's state into that other item.
        holder.checkBox.setOnCheckedChangeListener(null);
        // GONE rather than INVISIBLE, so the row does not reserve the checkbox's space.
        holder.checkBox.setVisibility(item.showCheckBox ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(item.isChecked);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes into the item directly. No notify is needed because the checkbox already
                // shows the new state.
                item.isChecked = isChecked;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFormItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three views, looked up once per inflated row, so binding avoids findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, value;
        final CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textName);
            value = itemView.findViewById(R.id.textValue);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
