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
 * Adapter for CodesTest rows. The register row's button opens its screen; every other row's
 * button dials the row's own code.
 */
public class TestCodesAdapter extends ArrayAdapter<CodesTest> {

    public CustomFilter customFilter;

    ArrayList<CodesTest> testCodes;

    /**
     * The full list that the filter searches; an empty query brings it back.
     */
    public ArrayList<CodesTest> filterList;

    int resource;

    Context mContext;

    public TestCodesAdapter(Context context, int resource, ArrayList<CodesTest> testCodes) {
        super(context, resource, testCodes);

        this.resource = resource;
        this.mContext = context;
        this.filterList = testCodes;
        this.testCodes = testCodes;
    }

    @Override
    public int getCount() {
        return testCodes.size();
    }

    @Override
    public CodesTest getItem(int position) {
        return testCodes.get(position);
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
    public boolean isTestPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{android.Manifest.permission.CALL_PHONE}, 1);
            return false;
        }
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout testRow;
        if (convertView == null) {
            testRow = new LinearLayout(getContext());
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(resource, testRow, true);
        } else {
            testRow = (LinearLayout) convertView;
        }

        CodesTest codesTest = getItem(position);
        TextView codeName = testRow.findViewById(R.id.airtel_code_name);
        TextView testCode = testRow.findViewById(R.id.airtel_code);
        codeName.setText(codesTest.getCodeName());
        testCode.setText(codesTest.getCodeValue());

        ImageView testImageView = testRow.findViewById(R.id.airtel_code_dial_button);
        testImageView.setImageResource(codesTest.getImgeId());
        testImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodesTest codesTest = getItem(position);

                Class<?> screen = null;
                String codeName = codesTest.getCodeName();
                if (codeName.equals(mContext.getString(R.string.airtel_change_transfer_pin))) {
                    screen = AirtelChangeMe2uPin.class;
                } else if (codeName.equals(mContext.getString(R.string.airtel_credit_transfer))) {
                    screen = AirtelCreditTransfer.class;
                } else if (codeName.equals(mContext.getString(R.string.airtel_please_for_credit))) {
                    screen = AirtelPleaseCreditMe.class;
                } else if (codeName.equals(mContext.getString(R.string.airtel_call_me_back))) {
                    screen = AirtelBipMeActivity.class;
                }

                if (screen != null) {
                    Toast.makeText(getContext(), codesTest.getCodeValue(), Toast.LENGTH_SHORT).show();
                    v.getContext().startActivity(new Intent(v.getContext(), screen));
                } else if (isTestPermissionGranted()) {
                    Toast.makeText(getContext(), codesTest.getCodeValue(), Toast.LENGTH_SHORT).show();
                    try {
                        // Uri.encode turns "#" into "%23", so the end of the code is not cut off.
                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:" + Uri.encode(codesTest.getCodeValue())));
                        getContext().startActivity(callInit);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });
        return testRow;
    }

    /**
     * Filters rows by a case-insensitive substring match on the code name.
     */
    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                String query = constraint.toString().toUpperCase();
                ArrayList<CodesTest> codesTest = new ArrayList<>();
                for (CodesTest codes : filterList) {
                    if (codes.getCodeName().toUpperCase().contains(query)) {
                        codesTest.add(codes);
                    }
                }
                results.count = codesTest.size();
                results.values = codesTest;
            } else {
                results.count = filterList.size();
                results.values = filterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Like the other adapters, no match keeps the rows shown before.
            if (results.count == 0) {
                notifyDataSetInvalidated();
            } else {
                testCodes = (ArrayList<CodesTest>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
