/*
 * Builds an alert dialog where the user types an alias for a sensor and picks a border color from
 * a fixed list of eight hex strings. Picking a color draws a 10-pixel stroke of that color around
 * the preview view and remembers the string in selectedColor. Pressing the keyboard action copies
 * the typed text to the preview label. The Set button hands the typed text and the remembered
 * color string to the registered callback, so setCallback must run before the user presses Set.
 * show also marks the window as a system alert before displaying it.
 */
package com.lanritor.zalrovia.presentation.sensordiscovery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritor.zalrovia.R;

public class AliasCreatorDialog {
    public interface AliasCreatedCallback {
        /**
         * Both values are strings: the color arrives as the hex text chosen in the list, not as a
         * parsed int.
         */
        void aliasCreated(String Alias, String Color);
    }

    String sensorName;
    /**
     * This matches the first list entry, so pressing Set without picking a color reports the fully
     * transparent #AARRGGBB string.
     */
    String selectedColor = "#00000000";
    AliasCreatedCallback callback;

    public AliasCreatorDialog(String deviceAddress) {
        sensorName = deviceAddress;
    }

    public void setCallback(AliasCreatedCallback callback) {
        this.callback = callback;
    }

    public AlertDialog build(Context applicationContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(applicationContext);
        final View aliasCreatorDialog = LayoutInflater.from(applicationContext).inflate(R.layout.alias_creator_dialog, null);

        final EditText aliasEditText = (EditText) aliasCreatorDialog.findViewById(R.id.alias_edit_text);
        final TextView aliasTextView = (TextView) aliasCreatorDialog.findViewById(R.id.alias_name);
        TextView sensorNameView = (TextView) aliasCreatorDialog.findViewById(R.id.sensor_name);

        final View aliasView = aliasCreatorDialog.findViewById(R.id.alias_view);

        final ListView colorList = (ListView) aliasCreatorDialog.findViewById(R.id.color_list);

        sensorNameView.setText(sensorName);

        // The same array feeds the adapter and the click handler, so list position i always maps
        // to colors[i], and each entry must be accepted by Color.parseColor.
        final String[] colors = new String[]{"#00000000", "#FF0000", "#00FF00", "#0000FF", "#000000", "#FFFFFF", "#FF00FF", "#FFFF00"};

        colorList.setAdapter(new ColorAdapter(colors, applicationContext));

        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GradientDrawable gd = new GradientDrawable();
                gd.setStroke(10, Color.parseColor(colors[i]));
                // setBackground only exists from API 16 (Jelly Bean) on; older devices use the
                // deprecated setBackgroundDrawable.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    aliasView.setBackgroundDrawable(gd);
                } else {
                    aliasView.setBackground(gd);
                }
                selectedColor = colors[i];
            }
        });

        aliasEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                aliasTextView.setText(aliasEditText.getText());
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the preview is updated.
                return false;
            }
        });

        builder.setView(aliasCreatorDialog).setIcon(com.lanritor.zalrovia.R.drawable.ic_launcher)
                .setTitle("Set Sensor Alias")
                .setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Without a callback, Set just dismisses the dialog and the alias is lost.
                        if (callback != null) {
                            callback.aliasCreated(aliasEditText.getText().toString(), selectedColor);
                        }
                    }
                })
                .setNegativeButton("Cancel", null);

        return builder.create();
    }

    public void show(Context context) {
        AlertDialog aliasCreatorDialog = build(context);
        // The system-alert window type lets the dialog appear without an activity window behind
        // it; the platform requires the overlay permission for this type.
        aliasCreatorDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        aliasCreatorDialog.show();
    }


    /**
     * Renders each hex string as a plain swatch at least 100 pixels high; it creates a new view on
     * every call instead of reusing convertView.
     */
    class ColorAdapter extends BaseAdapter {
        private Context context;
        private String[] colors;

        public ColorAdapter(String[] colors, Context context) {
            this.context = context;
            this.colors = colors;
        }


        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            // The id is the parsed ARGB int, so two identical color strings would share an id.
            return Color.parseColor(colors[position]);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View tmp = new View(context);
            tmp.setMinimumHeight(100);
            tmp.setBackgroundColor(Color.parseColor(colors[position]));
            return tmp;
        }
    }
}
