/*
 * Binds a list of CodesGlo entries to list rows that show a name, a code value and details beside
 * an image button, and lets the user narrow the list with a case-insensitive name filter. Two
 * lists are shared: gloCodes is what getCount, getItem and getView read, while filterList is the
 * full source that CustomFilter searches, and publishResults swaps each result into gloCodes.
 * Tapping a row's image matches the entry's name against string resources, then either dials a
 * star/hash code with ACTION_CALL or opens another activity. Dialing first goes through
 * isPermissionGranted, which may request CALL_PHONE and skip the call for that tap. getView and
 * onClick rely on resource and mContext, which only the list-taking constructor sets.
 */
package com.teldetra.forwa.a9jacodes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class GloCodesAdapter extends ArrayAdapter<CodesGlo> implements Filterable{

    /**
     * Layout id inflated into each new row; only the list constructor assigns it, so with the
     * other constructor it keeps its default of 0.
     */
    int resource;
    /**
     * Context that onClick uses to read the string resources compared against each entry's name;
     * only the list constructor assigns it.
     */
    Context mContext;
    /**
     * Entries currently shown. getCount, getItem and getView read this list, and publishResults
     * replaces it with each filter result, so it holds either a filtered subset or the full
     * filterList.
     */
    ArrayList<CodesGlo> gloCodes=new ArrayList<>();
    /**
     * Full source list that every filtering pass searches. Filtering never replaces it, which is
     * how an empty constraint brings back all entries.
     */
    public ArrayList<CodesGlo> filterList;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    public CustomFilter customFilter;
    Activity mActivity;
    /**
     * These view fields are reassigned on every getView call, so they hold the views of whichever
     * row was bound most recently; the click listener does not read them.
     */
    TextView codeName;
    TextView glo_code;
    TextView gloCodeDetails;

    ImageView gloImageView;



    String response;

    private String mtnNumberFromContact, mtnNumberEtToString;
    private EditText mtnNumberEt;


    /**
     * Encodes "#" as "%23". Left raw, "#" would start the URI fragment when Uri.parse reads the
     * string, and it would be cut off the dialed number.
     */
    private  String harsh=Uri.encode("#");
    /**
     * Uri.encode leaves "*" unchanged, so the star reaches the dialer as part of the number.
     */
    private String star= Uri.encode("*");


    /**
     * Stores only the activity; gloCodes keeps its empty initial list, so getCount returns 0 for
     * an adapter built this way.
     */
    public GloCodesAdapter(Context context, int resource, Activity activity) {
        super(context, resource);
        mActivity=activity;
    }

    /**
     * gloCodes and filterList both start as the same list reference passed in, so before any
     * filtering the adapter shows every entry and the filter searches that same list.
     */
    public GloCodesAdapter(Context context, int resource,ArrayList<CodesGlo>codes) {
        super(context, resource,codes);
        this.resource=resource;
        this.mContext=context;
        this.gloCodes=codes;
        this.filterList=codes;
    }


    @Override
    public int getCount() {
        // Reports the size of gloCodes rather than the superclass's list, so the ListView sees
        // only the current filter result. Example: 30 entries filtered down to 4 matches make this
        // return 4.
        return gloCodes.size();
    }

    @Override
    public CodesGlo getItem(int position) {
        return gloCodes.get(position);
    }

    @Override
    public int getPosition(CodesGlo item) {
        // Delegates to ArrayAdapter, which searches the list given to the superclass constructor,
        // so its answer is relative to that list and not to the current, possibly filtered,
        // gloCodes.
        return super.getPosition(item);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index in gloCodes holding an item equal to the one at position. The id
        // therefore equals position unless an earlier entry compares equal; with no duplicates,
        // position 3 gives id 3.
        return gloCodes.indexOf(getItem(position));
    }

    //custom filter for our List view
    @Override
    public Filter getFilter() {

        // Lazily creates one filter so that repeated getFilter calls share the same instance.
        if(customFilter == null) {
            customFilter = new CustomFilter();
        }

        return customFilter;
    }

    /**
     * Same lookup as getItem; a position outside the current, possibly filtered, gloCodes throws
     * IndexOutOfBoundsException.
     */
    public CodesGlo getItemAtPosition(int position){
        return gloCodes.get(position);
    }



    //Handle permissions
    public  boolean isPermissionGranted(){
        // Before API 23 permissions are granted at install time, so the method returns true
        // without checking.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this.getContext(), android.Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Requests CALL_PHONE with request code 1 and returns false at once. The answer
                // arrives later through the activity's permission callback, so the tap that
                // triggered this dials nothing and the user must tap again after granting. The
                // cast requires the adapter's context to be an Activity; any other context throws
                // ClassCastException.
                ActivityCompat.requestPermissions((Activity) this.getContext(), new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        }

        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Position indexes the current gloCodes, so the row reflects any filter that has been
        // applied.
        CodesGlo codes=getItem(position);
        LinearLayout codeView;

        // A recycled row is reused as it is; inflation happens only when convertView is null.
        if (convertView == null) {
            //inflate layout if it hasnt been created
            codeView = new LinearLayout(getContext());

            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
            // Inflates resource into a fresh LinearLayout with attachToRoot true, so each row is a
            // wrapper LinearLayout around the inflated layout. That is why a recycled convertView
            // can be cast to LinearLayout in the else branch.
            li.inflate(resource, codeView, true);
        }else{
            codeView = (LinearLayout) convertView;
        }

        // The lookups run on every call, for new and recycled rows alike, because text and image
        // must be rebound for this position.
        codeName = codeView.findViewById(R.id.glo_code_name);
        glo_code = codeView.findViewById(R.id.glo_code);
        gloCodeDetails=codeView.findViewById(R.id.glo_code_name_details);


        //get the data at the current position object
        codeName.setText(codes.getCodeName());
        glo_code.setText(codes.getCodeValue());
        gloCodeDetails.setText(codes.getCodeDetials());




        gloImageView = codeView.findViewById(R.id.glo_code_dial_button);
        // The image resource comes from the entry, so each row can show its own icon.
        this.gloImageView.setImageResource(codes.getImgId());
        // Tags the button with its position, although the listener below uses the captured final
        // position instead.
        gloImageView.setTag(position);


        //add click listener
        gloImageView.setOnClickListener(new View.OnClickListener() {


            @SuppressLint({"WrongConstant", "ShowToast"})
            @Override
            public void onClick(View view) {

                // Looks the entry up again at click time through the position captured when the
                // row was bound, so it reads whatever entry sits at that index in the current
                // gloCodes.
                CodesGlo codesGlo= getItem(position);
                final String nameCode= codesGlo.getCodeName();
                // msg is the entry's code value and is only shown as a toast; every dialed number
                // below is built from literal digits, not from msg.
                String msg=codesGlo.getCodeValue();


                // The branches are separate if statements, not else-if, and each compares nameCode
                // with a string resource read through mContext. Normally one matches. If two
                // resources held the same text, every matching branch would run in turn, and a
                // name matching none of them does nothing on tap.
                if (nameCode.equals(mContext.getString(R.string.glo_check_credit))) {


                    // When permission is missing this requests it and skips the whole branch,
                    // including the toast.
                    if (isPermissionGranted()) {

                        Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                        //start an intent to perform the call
                        try {
                            // If no activity handles ACTION_CALL, the ActivityNotFoundException is
                            // caught and ignored, so the tap simply does nothing.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // Example: harsh is "%23", so this builds "tel:%23124%23", which the
                            // dialer receives as #124#.
                            intent.setData(Uri.parse("tel:" + harsh + "124" + harsh));
                            // Repeats the CALL_PHONE check directly before startActivity; if it
                            // fails, the click ends without dialing and without any message.
                            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                return;
                            }

                            // ACTION_CALL places the call straight away instead of opening the
                            // dialer with the number filled in, which is why CALL_PHONE is
                            // required.
                            getContext().startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {

                        }
                    }
                }
                // Same sequence as the branch above: permission check, toast, then a direct call.
                if (nameCode.equals(mContext.getString(R.string.glo_borrow_airtime))){

                    if (isPermissionGranted()) {

                        Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                        //start an intent to perform the call
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // Example: this builds "tel:*321%23".
                            intent.setData(Uri.parse("tel:" + star + "321" + harsh));
                            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                return;
                            }

                            getContext().startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {

                        }
                    }
                }
                if (nameCode.equals(mContext.getString(R.string.glo_call_customer_care))){

                    if (isPermissionGranted()) {

                        Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                        //start an intent to perform the call
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // Holds only digits, so no encoding is needed; this is the one dialing
                            // branch with neither a star nor a hash.
                            intent.setData(Uri.parse("tel:121"));
                            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                return;
                            }

                            getContext().startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {

                        }
                    }
                }
                if (nameCode.equals(mContext.getString(R.string.glo_data_balance))){

                    if (isPermissionGranted()) {

                        Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // Example: this builds "tel:*127*0%23". The codes in the branches
                            // below follow the same star-number-star-number-hash pattern.
                            intent.setData(Uri.parse("tel:" + star + "127" + star + "0" + harsh));
                            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                return;
                            }

                            getContext().startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {

                        }
                    }
                }
                if (nameCode.equals(mContext.getString(R.string.glo_Know_my_number))){

                    if (isPermissionGranted()) {

                        Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                        //start an intent to perform the call
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // Example: builds "tel:*135*8%23".
                            intent.setData(Uri.parse("tel:" + star + "135" + star + "8" + harsh));
                            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                return;
                            }

                            getContext().startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {

                        }
                    }
                }
                if (nameCode.equals(mContext.getString(R.string.glo_bb_complete_month))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Example: this builds "tel:*777*21%23".
                        intent.setData(Uri.parse("tel:" + star + "777" + star + "21" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                    }
                }
                if (nameCode.equals(mContext.getString(R.string.glo_bb_complete_week))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Differs from the month branch above only in the last segment, 22 instead
                        // of 21, which gives "tel:*777*22%23".
                        intent.setData(Uri.parse("tel:" + star + "777" + star + "22" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_please_call_back))){

                // Opens GloBipMeActivity with no permission check or toast, since no call is
                // placed here.
                Intent intent=new Intent(view.getContext(), GloBipMeActivity.class);
                view.getContext().startActivity(intent);

                }if (nameCode.equals(mContext.getString(R.string.glo_share_data))){

                // Likewise starts GloShareDataActivity directly from the clicked view's context.
                Intent intent=new Intent(view.getContext(), GloShareDataActivity.class);
                view.getContext().startActivity(intent);

                }if (nameCode.equals(mContext.getString(R.string.glo_facebook))){

                if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Example: builds "tel:*206%23".
                        intent.setData(Uri.parse("tel:" + star + "206" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_alldata_plan))){


                // Unlike the other dialing branches, the toast here comes before the permission
                // check, so it appears even when no call is placed.
                Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    if (isPermissionGranted()) {
                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Example: this builds "tel:*777%23".
                        intent.setData(Uri.parse("tel:" + star + "777" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_10nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // The bundle branches from here to the end all dial *127*N# and differ
                        // only in N. Example: this one builds "tel:*127*32%23".
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "32" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_50nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Example: builds "tel:*127*14%23".
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "14" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_100nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "51" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_200nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Example: builds "tel:*127*56%23".
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "56" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_500nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "57" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_1000nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "53" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_2000nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "55" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_2500nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "58" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_3000nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "54" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_4000nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "59" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_5000nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Here the last segment is a single digit, which gives "tel:*127*2%23".
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "2" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_8000nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Example: builds "tel:*127*1%23".
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "1" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_10000nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "11" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_15000nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "12" + harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_18000nira))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "13"+ harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_n500nira_weekend))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "61"+ harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_n200nira_night_plan))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Example: builds "tel:*127*60%23".
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "60"+ harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_g100))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Example: builds "tel:*127*5%23".
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "5"+ harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_g300))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "4"+ harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_gleisure))){

                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "7"+ harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }if (nameCode.equals(mContext.getString(R.string.glo_gwork))){

                    // Last branch of the listener; after it onClick returns with no default
                    // action.
                    if (isPermissionGranted()) {

                    Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();

                    //start an intent to perform the call
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + star + "127" + star + "6"+ harsh));
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }

                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
                }

            }
        });
        // Returns the wrapper LinearLayout, new or recycled, which the cast on convertView depends
        // on.
        return codeView;
    }

    //our Custom Filter Class
    private class CustomFilter extends Filter {


        /**
         * Runs on a worker thread, as Filter does, and only reads filterList; gloCodes stays
         * untouched until publishResults.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty constraint skips matching and returns filterList itself, which
            // restores every entry.
            if(constraint != null && constraint.length() > 0) {
                // Both the constraint and each name are upper-cased with the default locale, so
                // the match ignores case. For example "data" becomes "DATA", which is contained in
                // a name upper-cased to "CHECK DATA BALANCE".
                constraint = constraint.toString().toUpperCase();
                ArrayList<CodesGlo> filters = new ArrayList<>();

                // Walks the source in order, so matches keep the relative order they have in
                // filterList.
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).getCodeName().toUpperCase().contains(constraint)) {
                        // Each match is a new CodesGlo built from the source item's details, name,
                        // value and image id, so the filtered list holds objects separate from
                        // those in filterList.
                        CodesGlo item = new CodesGlo(filterList.get(i).getCodeDetials(), filterList.get(i).getCodeName(), filterList.get(i).getCodeValue(), filterList.get(i).getImgId());

                        filters.add(item);
                    }
                }

                // With no matches, count is 0 and values is an empty list.
                results.count = filters.size();
                results.values = filters;

            } else {
                //add the source list to results

                results.count = filterList.size();
                // values is the filterList reference itself, so after publishing, gloCodes and
                // filterList are again the same list.
                results.values = filterList;
            }
            return results;
        }

        /**
         * Runs on the UI thread, where replacing gloCodes and notifying the ListView is allowed.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The cast holds because values is always either the new matches list or
            // filterList, both ArrayList<CodesGlo>. With no matches gloCodes becomes empty.
            gloCodes = (ArrayList<CodesGlo>) results.values;
            // A zero count, whether from no matches or from an empty source list, tells the
            // ListView that the data is invalid. Any other count triggers a normal refresh that
            // rebinds rows through getView.
            if(results.count==0)
                notifyDataSetInvalidated();
            else {
                notifyDataSetChanged();
            }
        }
    }
}
