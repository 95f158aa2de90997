/*
 * Adapts a list of text-and-color items for a spinner, drawing each entry as a TextView with the
 * item's color as its background. The closed spinner uses getView with 8-point text and the open
 * list uses getDropDownView with 12-point text. Both inflate the same layout, whose root must be a
 * TextView for the casts to succeed.
 */
package zalrovia.batman.dd1380library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ColorSpinnerAdapter extends ArrayAdapter<ColorSpinnerAdapter.ColorSpinnerItem> {


    public ColorSpinnerAdapter(Context context, List<ColorSpinnerItem> items) {
        // Gives ArrayAdapter this layout as its default resource, but both overrides inflate the
        // view themselves.
        super(context, R.layout.color_spinner_adapter_layout, items);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (convertView == null) {
            // Text size is set only on a newly inflated view, so a recycled view keeps whatever
            // size it already had.
            convertView = inflater.inflate(R.layout.color_spinner_adapter_layout, null);
            ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PT, 8);

        }
        ((TextView) convertView).setText(getItem(position).text);
        convertView.setBackgroundColor(getItem(position).color);
        return convertView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.color_spinner_adapter_layout, null);
        }
        TextView tv = ((TextView) convertView);
        tv.setText(getItem(position).text);
        // Set on every call, unlike getView, so a recycled view always shows 12-point text.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 12);
        convertView.setBackgroundColor(getItem(position).color);
        return convertView;
    }


    public static class ColorSpinnerItem {

        public String text;
        public int color;

        public ColorSpinnerItem(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }
}
