package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.model.OperatorItem;

/**
 * Spinner of operators (or circles): each row shows the item's icon and name in the given text
 * size, colour and gravity; a value of 0 keeps the platform default.
 */
public class OperatorSpinnerAdapter extends ArrayAdapter<OperatorItem> {
    public int textSize, textColor, gravity;

    public OperatorSpinnerAdapter(Context context, int textViewResId, List<OperatorItem> items, int textSize, int textColor, int gravity) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.textSize = textSize;
        this.textColor = textColor;
        this.gravity = gravity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return style((TextView) super.getView(position, convertView, parent), getItem(position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return style((TextView) super.getDropDownView(position, convertView, parent), getItem(position));
    }

    public View style(TextView view, OperatorItem item) {
        view.setText(item.getName());
        view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        if (textSize > 0) {
            view.setTextSize(textSize);
        }
        if (textColor != 0) {
            view.setTextColor(textColor);
        }
        if (gravity != 0) {
            view.setGravity(gravity);
        }
        return view;
    }
}
