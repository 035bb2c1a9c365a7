/*
 * Backs a list view of CodesMtn entries: each row shows an entry's name, code value and image, and
 * a tap on the image either places a call or opens another screen. getCount, getItem and getView
 * all read mtnCodes, and CustomFilter replaces that list with the matches it finds in filterList.
 * The image's click listener picks its action by comparing the entry's name with string resources,
 * then builds a tel: URI from the encoded star and harsh pieces and sends it with ACTION_CALL. A
 * call needs the CALL_PHONE permission: isMtnPermissionGranted asks for it and returns false, so
 * that tap does nothing, and the user has to tap again once the permission is granted.
 */
package com.teldetra.forwa.a9jacodes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own list reference and overrides getCount and getItem, so the rows shown follow
 * mtnCodes rather than the list stored by ArrayAdapter, even after a filter publishes a different
 * list.
 */
public class MtnCodeAdapter extends ArrayAdapter<CodesMtn> {

    private String mtnNumberEtToString;
    private EditText mtnNumberEt;
    /**
     * Set only by the list constructor; the click handler resolves every string resource it
     * compares against through this context.
     */
    Context mContext;
    /**
     * Layout id that getView inflates into each new row; it is set only by the list constructor
     * and otherwise keeps the int default of 0.
     */
    int resource;
    /**
     * Reassigned on every getView call, so these fields hold the views of the most recently bound
     * row only, not of any particular row.
     */
    TextView mtnCodeDetails, codeName, mtn_code;
    String response;
    Activity mActivity;

    private String mtnNumberFromContact;
    // USSD symbols must be URI-encoded inside a tel: URI
    private String harsh = Uri.encode("#");
    /**
     * Uri.encode turns "#" into "%23" and leaves "*" unchanged. For example, "tel:" + star + "556" +
     * harsh becomes "tel:*556%23". A raw "#" would start a URI fragment and everything after it
     * would be dropped from the number.
     */
    private String star = Uri.encode("*");
    /**
     * Like the TextView fields, this points at the dial button of whichever row getView bound
     * last.
     */
    ImageView mtnImageView;
    /**
     * List the adapter currently displays. It starts as an empty list, is the constructor's list
     * after the list constructor runs, and is replaced by each publishResults call.
     */
    ArrayList<CodesMtn> mtnCodes = new ArrayList<>();
    /**
     * Full source list that every filter pass searches. The list constructor makes it the same
     * object as mtnCodes, and an empty constraint publishes this object back into mtnCodes.
     */
    public ArrayList<CodesMtn> filterList;
    /**
     * Created on the first getFilter call and reused after that, so later calls return the same
     * filter instance.
     */
    public CustomFilter customFilter;


    /**
     * Passes no list to the superclass and does not set mContext or resource, so mtnCodes stays
     * the empty initial list and getCount returns 0 until a filter publishes a list.
     */
    public MtnCodeAdapter(Context context, int resource, Activity activity) {
        super(context, resource);
        this.mActivity = activity;
    }


    /**
     * The constructor's list becomes the superclass storage, the displayed list and the filter
     * source at once, with all three referring to one ArrayList object.
     */
    public MtnCodeAdapter(Context context, int resource, ArrayList<CodesMtn> objects) {
        super(context, resource, objects);

        this.resource = resource;
        this.mContext = context;
        this.mtnCodes = objects;
        this.filterList = mtnCodes;

    }

    /**
     * Counts mtnCodes, so after filtering the list view sees only the matching rows; for example,
     * three matches out of thirty entries give 3.
     */
    @Override
    public int getCount() {
        return this.mtnCodes.size();
    }

    /**
     * Indexes the displayed list, so a position means a row in the current filtered view; a
     * position outside it throws IndexOutOfBoundsException from ArrayList.get.
     */
    @Override
    public CodesMtn getItem(int position) {
        return this.mtnCodes.get(position);

    }

    /**
     * Delegates to ArrayAdapter, which searches the list passed to the superclass constructor, so
     * after filtering the position returned can differ from the row index used by getItem.
     */
    @Override
    public int getPosition(CodesMtn item) {
        return super.getPosition(item);
    }

    /**
     * indexOf returns the first element equal to the item, so the id equals the position unless an
     * equal element appears earlier; if the same object sits at positions 0 and 2, position 2 gets
     * id 0.
     */
    @Override
    public long getItemId(int position) {
        return this.mtnCodes.indexOf(this.getItem(position));
    }

    /**
     * Lazy creation means one CustomFilter instance serves every filter request for this adapter.
     */
    @Override
    public Filter getFilter() {
        if (customFilter == null) {
            customFilter = new CustomFilter();
        }
        return customFilter;
    }

    /**
     * Under the Filter framework, performFiltering runs on a worker thread and publishResults runs
     * on the UI thread, which is where mtnCodes is swapped and the view is notified.
     */
    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or zero-length constraint skips matching and hands back the whole source
            // list.
            if (constraint != null && constraint.length() > 0) {
                // Both the constraint and each name are upper-cased in the default locale, which
                // makes the match case-insensitive: typing "data" becomes "DATA" and matches a
                // name such as "Buy Data".
                constraint = constraint.toString().toUpperCase();
                List<CodesMtn> filters = new ArrayList<>();
                // The search runs over filterList rather than mtnCodes, so each keystroke filters
                // the full list again; shortening "DAT" to "DA" can bring back rows the longer
                // text had removed.
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).getCodeName().toUpperCase().contains(constraint)) {
                        // Matches go into the result as new CodesMtn objects built from the
                        // original's four values, so the filtered list does not hold the same
                        // instances as filterList.
                        CodesMtn item = new CodesMtn(
                                filterList.get(i).getMtnCodesDetails(),
                                filterList.get(i).getCodeName(),
                                filterList.get(i).getCodeValue(),
                                filterList.get(i).getImgeId()
                        );
                        filters.add(item);
                    }
                }
                // The count is read by publishResults to decide between invalidating and
                // refreshing the view.
                results.count = filters.size();
                results.values = filters;
            } else {
                // Returns filterList itself, not a copy, so clearing the constraint makes mtnCodes
                // the original list object again.
                results.count = filterList.size();
                results.values = filterList;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering only ever stores an ArrayList here:
            // either the new filters list or filterList itself. No match gives an empty list.
            mtnCodes = (ArrayList<CodesMtn>) results.values;
            // With no matches the list is empty; notifyDataSetInvalidated tells the AdapterView
            // the data is no longer valid, while any match count refreshes the rows with
            // notifyDataSetChanged.
            if (results.count == 0) {
                notifyDataSetInvalidated();
            } else {
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Reads the displayed list like getItem, so the position refers to the current filtered view.
     */
    public CodesMtn getItemAtPosition(int position) {
        return mtnCodes.get(position);
    }

    /**
     * Below Android 6.0 (API 23) permissions are granted at install time, so it returns true
     * there. On newer versions it returns true only when CALL_PHONE is already granted; otherwise
     * it starts the system permission request and returns false at once, before the user answers.
     */
    public boolean isMtnPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    android.Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {

                // getContext() must be an Activity for this cast, or it throws ClassCastException;
                // the user's answer goes to that activity under request code 1, and the adapter
                // never reads it.
                ActivityCompat.requestPermissions((Activity) getContext(),
                        new String[]{android.Manifest.permission.CALL_PHONE},
                        1);
                return false;
            } else
                return true;
        } else
            return true;
    }

    /**
     * Builds or reuses one row: a new row is a LinearLayout wrapper with the resource layout
     * inflated inside it, and a recycled row is cast back to LinearLayout, which holds for rows
     * this method created.
     */
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Taken from the filtered list, so the row shows the entry at this position of the current
        // view.
        final CodesMtn mtn = getItem(position);

        LinearLayout v;

        if (convertView == null) {
            v = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(inflater);
            // attachToRoot true puts the inflated layout inside the wrapper, so the row is the
            // wrapper containing it and the lookups below search through the wrapper's children.
            vi.inflate(resource, v, true);

        } else {
            v = (LinearLayout) convertView;
        }

        // findViewById searches the wrapper's tree, which contains the inflated layout, so these
        // ids must exist in the resource layout.
        codeName = v.findViewById(R.id.mtn_code_name);
        mtn_code = v.findViewById(R.id.mtn_code);

        codeName.setText(mtn.getCodeName());
        mtn_code.setText(mtn.getCodeValue());

        mtnImageView = v.findViewById(R.id.mtn_code_dial_button);
        // The button image comes from the entry, so each row can show its own icon.
        mtnImageView.setImageResource(mtn.getImgeId());

        mtnImageView.setTag(position);

        // A new listener is attached on every bind, replacing the one from the view's previous
        // position, and it captures the final position rather than the entry object.
        mtnImageView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant", "ShowToast"})
            @Override
            public void onClick(View v) {


                // Reads the entry again when the click happens, so if a filter has swapped
                // mtnCodes since the row was bound, the click acts on whatever entry now sits at
                // that position.
                final CodesMtn mtn = getItem(position);
                // This local shadows the TextView field of the same name; from here on codeName is
                // the entry's text, compared by equals against resource strings.
                String codeName = mtn.getCodeName();

                // Every branch is a separate if rather than else-if, so all comparisons are
                // evaluated; if two resource strings had the same text, both of their actions
                // would run on one click.
                if (codeName.equals(mContext.getString(R.string.mtn_borrow_credit))) {
                    // When permission is missing, the request dialog is the only effect of this
                    // tap; the toast and the call happen on a later tap, once the permission is
                    // granted.
                    if (isMtnPermissionGranted()) {
                            // The toast shows the code value before dialing, and it still appears
                            // if the call cannot start.
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Dials "tel:*600%23".
                                intent.setData(Uri.parse("tel:" + star + "600" + harsh));
                                // Permission is checked again just before startActivity, because
                                // ACTION_CALL without CALL_PHONE throws SecurityException; when it
                                // is missing, the click returns quietly.
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                // ACTION_CALL dials straight away without opening the dialer for
                                // confirmation; if no app handles it, ActivityNotFoundException
                                // ends the branch with nothing shown beyond the toast.
                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                     }
                    }
                }
                // Unlike the other call branches, this one dials a plain number with no star or
                // hash, so no encoded pieces are needed.
                if (codeName.equals(mContext.getString(R.string.mtn_customer_care))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // "tel:180" contains no reserved characters, so it goes to
                                // Uri.parse unchanged.
                                intent.setData(Uri.parse("tel:180"));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException ae) {

                            }
                    }
                }
                if (codeName.equals(mContext.getString(R.string.mtn_check_credit))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + star + "556" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException ae) {

                            }
                    }
                }
                // Same permission, toast and call steps as the branches above; only the dialed
                // code differs.
                if (codeName.equals(mContext.getString(R.string.mtn_data_balance))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*559%23"; the check-inter-bundle branch dials the
                                // same prefix with a "*7" segment added.
                                intent.setData(Uri.parse("tel:" + star + "559" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException ae) {
                            }
                    }
                }
                // Follows the shared call pattern: permission request, toast, second check, then
                // ACTION_CALL.
                if (codeName.equals(mContext.getString(R.string.mtn_check_account))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*141%23"; the detailed-credit branch extends this
                                // prefix with "*1".
                                intent.setData(Uri.parse("tel:" + star + "141" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException ae) {
                            }
                    }
                }
                if (codeName.equals(mContext.getString(R.string.mtn_check_detailed_credit))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Multi-part codes join segments with star. This one becomes
                                // "tel:*141*1%23".
                                intent.setData(Uri.parse("tel:" + star + "141" + star + "1" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException ae) {
                            }

                    }
                }
                if (codeName.equals(mContext.getString(R.string.mtn_call_bonus_balance))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*159*4%23".
                                intent.setData(Uri.parse("tel:" + star + "159" + star + "4" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }
                // Shares the *159 prefix with the call-bonus branch and differs only in its last
                // segment.
                if (codeName.equals(mContext.getString(R.string.mtn_sms_bonus_balance))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*159*3%23".
                                intent.setData(Uri.parse("tel:" + star + "159" + star + "3" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }

                // Dials a single-segment code through the shared call pattern.
                if (codeName.equals(mContext.getString(R.string.mtn_buy_data))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*131%23"; the purchase-inter-bundle branch extends
                                // this prefix with "*5".
                                intent.setData(Uri.parse("tel:" + star + "131" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {
                            }

                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_cancel_data_auto))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*123*5%23".
                                intent.setData(Uri.parse("tel:" + star + "123" + star + "5" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_change_tarrif))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*123*1*2%23".
                                intent.setData(Uri.parse("tel:" + star + "123" + star + "1" + star + "2" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }

                // Another single-segment code through the shared permission, toast and call steps.
                if (codeName.equals(mContext.getString(R.string.mtn_buy_callertunes))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*410%23".
                                intent.setData(Uri.parse("tel:" + star + "410" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException ae) {
                            }

                    }
                }
                // Dials the *123 prefix alone, while the cancel-data-auto and change-tariff
                // branches add further star segments to the same prefix.
                if (codeName.equals(mContext.getString(R.string.mtn_know_your_number))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*123%23".
                                intent.setData(Uri.parse("tel:" + star + "123" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException ae) {

                            }
                    }
                }
                // Opens a screen instead of calling, so this branch needs no permission check and
                // shows no toast; v here is the clicked button, shadowing the row wrapper of the
                // same name.
                if (codeName.equals(mContext.getString(R.string.mtn_transfer_airtime))) {

                    // An explicit intent started from the button's context, which is the same
                    // context the adapter inflated the row with.
                    v.getContext().startActivity(new Intent(v.getContext(),
                            MtnCreditTransfer.class));
                }
                // Like the airtime branch, it opens an activity directly, with no permission step.
                if (codeName.equals(mContext.getString(R.string.mtn_change_transfer_pin))) {

                    v.getContext().startActivity(new Intent(v.getContext(),
                            MtnChangeTransferPin.class));
                }

                // Opens a screen directly, with no toast or permission step.
                if (codeName.equals(mContext.getString(R.string.mtn_please_call_back))) {

                    v.getContext().startActivity(new Intent(v.getContext(),
                            MtnBipMeActivity.class));
                }

                // Opens a screen directly, like the other non-calling branches.
                if (codeName.equals(mContext.getString(R.string.mtn_please_send_credit))) {

                    v.getContext().startActivity(new Intent(v.getContext(),
                            MtnPleaseSendMeCredit.class));
                }


                // The data-plan branches that follow all use the same steps and differ only in the
                // three-digit code between star and harsh.
                if (codeName.equals(mContext.getString(R.string.mtn_n100_data_plan))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*104%23".
                                intent.setData(Uri.parse("tel:" + star + "104" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException ae) {

                            }
                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_n200_data_plan))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*113%23".
                                intent.setData(Uri.parse("tel:" + star + "113" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_n300_data_plan))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*102%23".
                                intent.setData(Uri.parse("tel:" + star + "102" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }

                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_n500_data_plan))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*103%23".
                                intent.setData(Uri.parse("tel:" + star + "103" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }

                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_n1000_data_plan))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*106%23".
                                intent.setData(Uri.parse("tel:" + star + "106" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }

                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_n2000_data_plan))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*110%23".
                                intent.setData(Uri.parse("tel:" + star + "110" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }

                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_n3500_data_plan))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*107%23".
                                intent.setData(Uri.parse("tel:" + star + "107" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }

                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_n5000_data_plan))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*116%23".
                                intent.setData(Uri.parse("tel:" + star + "116" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }

                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_n10000_data_plan))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*117%23".
                                intent.setData(Uri.parse("tel:" + star + "117" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }

                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_n20000_data_plan))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*118%23".
                                intent.setData(Uri.parse("tel:" + star + "118" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }

                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_n50000_data_plan))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*133%23".
                                intent.setData(Uri.parse("tel:" + star + "133" + harsh));
                                // Here the check is inverted, starting the call only when granted
                                // instead of returning early when not; the outcome is the same as
                                // in the other branches.
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    getContext().startActivity(intent);
                                }


                            } catch (ActivityNotFoundException ae) {

                            }

                    }
                }


                if (codeName.equals(mContext.getString(R.string.mtn_purchase_inter_bundle))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*131*5%23".
                                intent.setData(Uri.parse("tel:" + star + "131" + star + "5" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException ae) {
                            }
                    }
                }

                if (codeName.equals(mContext.getString(R.string.mtn_check_inter_bundle))) {
                    if (isMtnPermissionGranted()) {
                            Toast.makeText(getContext(), mtn.getCodeValue(), Toast.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Becomes "tel:*559*7%23".
                                intent.setData(Uri.parse("tel:" + star + "559" + star + "7" + harsh));
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        android.Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                // If the call starts, the click handler then falls through the
                                // remaining comparisons, none of which match this entry's name.
                                getContext().startActivity(intent);

                            } catch (ActivityNotFoundException ae) {

                         }
                    }
                }
            }
        });

        // Returns the new wrapper or the recycled view, now bound to this position's entry and
        // listener.
        return v;
    }
}
