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
 * Adapter for CodesEtisalat rows. The register row's button opens its screen; every other row's
 * button dials the row's own code.
 */
public class EtisalatCodesAdapter extends ArrayAdapter<CodesEtisalat> {

    public CustomFilter customFilter;

    ArrayList<CodesEtisalat> etisalatCodes;

    /**
     * The full list that the filter searches; an empty query brings it back.
     */
    public ArrayList<CodesEtisalat> filterList;

    int resource;

    Context mContext;

    public EtisalatCodesAdapter(Context context, int resource, ArrayList<CodesEtisalat> etisalatCodes) {
        super(context, resource, etisalatCodes);

        this.resource = resource;
        this.mContext = context;
        this.filterList = etisalatCodes;
        this.etisalatCodes = etisalatCodes;
    }

    @Override
    public int getCount() {
        return etisalatCodes.size();
    }

    @Override
    public CodesEtisalat getItem(int position) {
        return etisalatCodes.get(position);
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
    public boolean isEtisalatPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{android.Manifest.permission.CALL_PHONE}, 1);
            return false;
        }
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout etisalatRow;
        if (convertView == null) {
            etisalatRow = new LinearLayout(getContext());
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(resource, etisalatRow, true);
        } else {
            etisalatRow = (LinearLayout) convertView;
        }

        CodesEtisalat codesEtisalat = getItem(position);
        TextView codeName = etisalatRow.findViewById(R.id.etisalat_code_name);
        TextView etisalatCode = etisalatRow.findViewById(R.id.etisalat_code);
        codeName.setText(codesEtisalat.getCodeName());
        etisalatCode.setText(codesEtisalat.getCodeValue());

        ImageView etisalatImageView = etisalatRow.findViewById(R.id.etisalat_code_dial_button);
        etisalatImageView.setImageResource(codesEtisalat.getImgaId());
        etisalatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodesEtisalat codesEtisalat = getItem(position);

                if (codesEtisalat.getCodeName().equals(mContext.getString(R.string.eti_register_youandme_num))) {
                    Toast.makeText(getContext(), codesEtisalat.getCodeValue(), Toast.LENGTH_SHORT).show();
                    v.getContext().startActivity(new Intent(v.getContext(), EtisalatRegisterMeAndYouNumber.class));
                } else if (isEtisalatPermissionGranted()) {
                    Toast.makeText(getContext(), codesEtisalat.getCodeValue(), Toast.LENGTH_SHORT).show();
                    try {
                        // Uri.encode turns "#" into "%23", so the end of the code is not cut off.
                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:" + Uri.encode(codesEtisalat.getCodeValue())));
                        getContext().startActivity(callInit);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });
        return etisalatRow;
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
                ArrayList<CodesEtisalat> codesEtisalat = new ArrayList<>();
                for (CodesEtisalat codes : filterList) {
                    if (codes.getCodeName().toUpperCase().contains(query)) {
                        codesEtisalat.add(codes);
                    }
                }
                results.count = codesEtisalat.size();
                results.values = codesEtisalat;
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
                etisalatCodes = (ArrayList<CodesEtisalat>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
