/*
 * Supplies list rows for the code screens from a list of T, with subclasses saying how to read a
 * row's name, code and icon, and which names open a screen. getView binds each row and wires its
 * button: a tap opens the row's screen, or, once call permission is held, shows the code and
 * places a call with it. CustomFilter narrows the shown list, codes, from the full list,
 * filterList. getCount and getItem always read codes, so the list follows whatever the filter last
 * published.
 */
package com.teldetra.forwa.a9jacodes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Rows of codes that show a name and a code, filtered by name. A row's button opens the row's
 * screen when it has one, else dials the row's own code. EtisalatCodesAdapter and TestCodesAdapter
 * say which views a row binds and which rows open a screen.
 */
abstract class DialCodesAdapter<T> extends ArrayAdapter<T> {

    /**
     * Created on the first getFilter call and reused afterwards, so every search on this adapter
     * goes through one CustomFilter.
     */
    public Filter customFilter;

    /**
     * The rows shown now; the filter replaces it.
     */
    ArrayList<T> codes;

    /**
     * The full list that the filter searches; an empty query brings it back.
     */
    public ArrayList<T> filterList;

    int resource;

    Context mContext;

    /**
     * View ids inside the inflated row layout for the name text, the code text and the dial
     * button; each subclass passes its own set.
     */
    private final int codeNameId;
    private final int codeId;
    private final int dialButtonId;

    DialCodesAdapter(Context context, int resource, ArrayList<T> codes, int codeNameId, int codeId, int dialButtonId) {
        super(context, resource, codes);

        this.resource = resource;
        this.mContext = context;
        // Both fields start as the same list object; the filter never edits either one, it only
        // points codes at a new match list or back at filterList.
        this.filterList = codes;
        this.codes = codes;
        this.codeNameId = codeNameId;
        this.codeId = codeId;
        this.dialButtonId = dialButtonId;
    }

    abstract String getCodeName(T row);

    abstract String getCodeValue(T row);

    abstract int getImageId(T row);

    /**
     * The screen that the named row's button opens, or null for a row that dials.
     */
    abstract Class<?> getScreen(String codeName);

    @Override
    public int getCount() {
        return codes.size();
    }

    @Override
    public T getItem(int position) {
        return codes.get(position);
    }

    @Override
    public Filter getFilter() {
        if (customFilter == null)
            customFilter = new CustomFilter();
        return customFilter;
    }

    /**
     * Returns true when CALL_PHONE is held; otherwise asks for it and returns false.
     */
    public boolean isCallPermissionGranted() {
        // Below API 23 the permission comes with the install, so this returns true. On newer
        // versions the request is answered later, so the tap that triggers it neither toasts nor
        // calls; the user has to tap again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{android.Manifest.permission.CALL_PHONE}, 1);
            return false;
        }
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // A recycled row is reused as is; a new one is a LinearLayout that the row layout is
        // inflated into, which is why convertView is cast back to LinearLayout.
        if (convertView == null) {
            row = new LinearLayout(getContext());
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(resource, row, true);
        } else {
            row = (LinearLayout) convertView;
        }

        T item = getItem(position);
        ((TextView) row.findViewById(codeNameId)).setText(getCodeName(item));
        ((TextView) row.findViewById(codeId)).setText(getCodeValue(item));

        ImageView dialButton = row.findViewById(dialButtonId);
        dialButton.setImageResource(getImageId(item));
        dialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the row up again at tap time, from whatever list codes holds then.
                T item = getItem(position);
                Class<?> screen = getScreen(getCodeName(item));

                // Screen rows open without the permission check; only dialing needs CALL_PHONE.
                if (screen != null) {
                    Toast.makeText(getContext(), getCodeValue(item), Toast.LENGTH_SHORT).show();
                    v.getContext().startActivity(new Intent(v.getContext(), screen));
                } else if (isCallPermissionGranted()) {
                    Toast.makeText(getContext(), getCodeValue(item), Toast.LENGTH_SHORT).show();
                    try {
                        // Uri.encode turns "#" into "%23", so the end of the code is not cut off.
                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:" + Uri.encode(getCodeValue(item))));
                        getContext().startActivity(callInit);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });
        return row;
    }

    /**
     * Filters rows by a case-insensitive substring match on the code name.
     */
    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query restores the full list. Otherwise both sides are uppercased,
            // so the query "data" becomes "DATA" and keeps a row named "Buy Data" but drops "Check
            // Balance".
            if (constraint != null && constraint.length() > 0) {
                String query = constraint.toString().toUpperCase();
                ArrayList<T> matches = new ArrayList<>();
                for (T item : filterList) {
                    if (getCodeName(item).toUpperCase().contains(query)) {
                        matches.add(item);
                    }
                }
                results.count = matches.size();
                results.values = matches;
            } else {
                results.count = filterList.size();
                results.values = filterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // No match shows no rows.
            codes = (ArrayList<T>) results.values;
            // codes already points at the new list here, so getCount returns the match count; a
            // zero count calls notifyDataSetInvalidated and any other count calls
            // notifyDataSetChanged.
            if (results.count == 0) {
                notifyDataSetInvalidated();
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
