/*
 * Binds a list of Airtel service codes to list rows and turns a tap on a row's dial button into a
 * phone action. getView fills each row from a CodesAirtel item and attaches a click listener that
 * compares the item's name with string resources. On a match it shows the code value in a toast,
 * then dials a fixed USSD string through ACTION_CALL, opens a dialog asking for an amount or pin
 * and dials a string built from it, or starts another activity. Search runs through CustomFilter,
 * which builds matches from filterList and swaps them into airtelCodes, the list that getCount,
 * getItem and getView read. Direct dialing depends on the CALL_PHONE runtime permission, which
 * isAirtelPermissionGranted checks and, when missing, requests through the adapter's context as an
 * Activity.
 */
package com.teldetra.forwa.a9jacodes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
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

/**
 * Extends ArrayAdapter but answers count and item lookups from its own airtelCodes field, so once
 * a filter result has been published the superclass's list and the visible list are different
 * objects.
 */
public class AirtelCodesAdapter extends ArrayAdapter<CodesAirtel> {

    /**
     * Created on the first getFilter call and reused afterwards, so every search on this adapter
     * goes through the same filter instance.
     */
    public CustomFilter customFilter;

    /**
     * The list currently shown. It starts as the constructor's list and is replaced wholesale by
     * CustomFilter.publishResults; getCount, getItem, getItemId and the click listener all read
     * whichever list it holds at the moment they run.
     */
    ArrayList<CodesAirtel> airtelCodes = new ArrayList<CodesAirtel>();

    /**
     * Source for every search. It keeps the list handed to the constructor and the filter only
     * reads it, so an empty search text brings back the full set.
     */
    public ArrayList<CodesAirtel> filterList;

    /**
     * Layout resource id inflated into each new row in getView; only the three-argument
     * constructor assigns it.
     */
    int resource;

    /**
     * Used by the click listener to load the string resources that code names are compared
     * against; only the three-argument constructor assigns it.
     */
    Context mContext;


    /**
     * Last amount typed in the borrow dialog, trimmed; it is read straight away to build the dial
     * string.
     */
    private String stringBorrowAmount;
    /**
     * Last pin typed in the 6x bonus dialog, trimmed; it is read straight away to build the dial
     * string.
     */
    private String a6xstringPin;
    /**
     * Last pin typed in the 8x bonus dialog, kept in its own field apart from the 6x pin.
     */
    private String a8xstringPin;

    String response;
    private String mtnNumberFromContact;

    TextView airtelCodeDetails;

    /**
     * Asterisk passed through Uri.encode, used as the separator between the segments of every dial
     * string built in the click listener.
     */
    private String star = Uri.encode("*");

    TextView codeName;
    TextView airtel_code;
    ImageView airtelImageView;

    private EditText mtnNumberEt;
    private String mtnNumberEtToString;
    Activity mActivity;
    /**
     * Encoded hash that ends every dial string. A raw # in a URI starts the fragment, so it has to
     * be percent-encoded as %23 to stay part of the number that ACTION_CALL receives.
     */
    private String harsh = Uri.encode("#");

    /**
     * Keeps the activity and starts with the empty airtelCodes from its field initializer.
     * resource, mContext and filterList are assigned only by the other constructor, which getView,
     * the click listener and the filter read.
     */
    public AirtelCodesAdapter(Context context, int resource, Activity activity) {
        super(context, resource);
        this.mActivity = activity;
    }


    /**
     * Shares one ArrayList among the superclass, filterList and airtelCodes, so until the first
     * filter result arrives all three see the same elements in the same order.
     */
    public AirtelCodesAdapter(Context context, int resource, ArrayList<CodesAirtel> airtelCodes) {
        super(context, resource, airtelCodes);

        this.resource = resource;
        this.mContext = context;
        this.filterList = airtelCodes;
        this.airtelCodes = airtelCodes;
    }

    @Override
    public int getCount() {
        // Counts the visible list, so after a search the ListView shows only the matches, and an
        // empty result gives zero rows.
        return airtelCodes.size();
    }

    @Override
    public CodesAirtel getItem(int position) {
        // Indexes the visible list, so the same position can refer to a different item before and
        // after a filter result is published.
        return airtelCodes.get(position);
    }

    @Override
    public int getPosition(CodesAirtel airtelList) {
        // Delegates to ArrayAdapter, which searches the list given to its constructor rather than
        // the current airtelCodes, so the result is an index in the unfiltered list.
        return super.getPosition(airtelList);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index in the visible list holding an element equal to the one at
        // position; that is position itself unless an earlier element compares equal, e.g. equal
        // elements at 2 and 5 both give id 2.
        return airtelCodes.indexOf(getItem(position));
    }

    @Override
    public Filter getFilter() {
        if (customFilter == null)
            customFilter = new CustomFilter();
        return customFilter;
    }

    public CodesAirtel getItemAtPosition(int position){
        return airtelCodes.get(position);
    }

    /**
     * Returns true when calls may be placed. From Android 6.0 (API 23) CALL_PHONE is a runtime
     * permission and is checked here; older versions grant it at install time and get true
     * straight away.
     */
    public boolean isAirtelPermissionGranted(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // When missing, it asks the user with request code 1 and returns false at once.
                // The answer arrives later in the activity's permission callback, so the current
                // tap places no call and the user taps again after granting. The cast requires the
                // adapter's context to be an Activity.
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        }
        else{
            return true;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Looks the item up once for binding the row; the click listener looks it up again at
        // click time.
        final CodesAirtel codesAirtel = getItem(position);

        LinearLayout codeView;
        // A recycled row is reused as it is; only a null convertView leads to inflation.
        if (convertView == null) {
            codeView = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(inflater);
            // Inflates the row layout as a child of a fresh LinearLayout (attach flag true), so
            // each row is the wrapper rather than the layout root. The cast in the else branch
            // relies on every recycled row being such a wrapper.
            vi.inflate(resource, codeView, true);

        } else {
            codeView = (LinearLayout) convertView;
        }



        // These fields are overwritten on every getView call, so after binding they point at the
        // views of the most recently bound row, not at any particular row.
        codeName = codeView.findViewById(R.id.airtel_code_name);
        airtelCodeDetails = codeView.findViewById(R.id.airtel_code_name_details);
        airtel_code = codeView.findViewById(R.id.airtel_code);

        codeName.setText(codesAirtel.getCodeName());
        airtel_code.setText(codesAirtel.getCodeValue());

        airtelImageView = codeView.findViewById(R.id.airtel_code_dial_button);
        // The dial button shows the item's own image, so rows can carry different icons.
        airtelImageView.setImageResource(codesAirtel.getImgeId());

        // Stores the row position on the button as a tag; the listener below works from the
        // captured position.
        airtelImageView.setTag(position);
        // A new listener is set on every bind, replacing the one a recycled row had, so a tap acts
        // for the position this row was last bound to.
        airtelImageView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant", "ShowToast"})
            @Override
            public void onClick(View v) {

                // Reads the item at click time from the visible list, that is, the list in place
                // when the tap happens rather than when the row was bound.
                CodesAirtel airtel = getItem(position);

                // Each block below is a separate if, not an else-if, so every comparison runs on
                // each tap and a block acts when the code name equals its string resource. Because
                // && short-circuits, isAirtelPermissionGranted is called, and may request the
                // permission, only for a block whose name matched.
                String nameCode = airtel.getCodeName();
                /***
                 *
                 * Borrow Airtel Airtime
                 */
                if (nameCode.equals(mContext.getString(R.string.airtel_borrow_credit))) {

                    // Borrow flow: shows the code value, then a dialog asks for an amount. No
                    // permission is checked or requested before the dialog opens.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();

                    // Inflated with a null parent because the dialog owns this view; the EditText
                    // is looked up in it, not in the row.
                    final View mVIew = LayoutInflater.from(getContext()).inflate(R.layout.airtel_borrow_airtime_dailog,null);

                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
                    mBuilder.setView(mVIew);

                    final EditText alertEditText = mVIew.findViewById(R.id.airtelBorrowET);

                    mBuilder.setTitle("Borrow airtel airtime");
                    // With cancelable off, back presses and outside taps do not close the dialog,
                    // so it closes only through its two buttons.
                    mBuilder.setCancelable(false);
                    mBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // Trimmed, so an amount made only of spaces counts as empty.
                            stringBorrowAmount = alertEditText.getText().toString().trim();

                            // An empty amount shows a toast near the top of the screen and dials
                            // nothing; the dialog still closes, because AlertDialog buttons
                            // dismiss it after their handler runs.
                            if (TextUtils.isEmpty(stringBorrowAmount)) {
                                final Toast toast= Toast.makeText(getContext(), "An amount is required!", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 20, 30);
                                toast.show();

                            }
                            else
                            {
                                // ActivityNotFoundException, raised when no app handles
                                // ACTION_CALL, is caught and ignored, so the tap ends with no call
                                // and no message.
                                try {

                                    Intent callInitiator = new Intent( Intent.ACTION_CALL);

                                    // With an amount of 200 the data is tel: + star + 500 + star +
                                    // 200 + harsh, the string a user would key in as *500*200#.
                                    callInitiator.setData(Uri.parse("tel:"+star+"500"+star+stringBorrowAmount+harsh));

                                    // ACTION_CALL needs CALL_PHONE at the moment startActivity
                                    // runs; when it is missing this branch does nothing, and
                                    // unlike the direct-dial blocks it does not request it.
                                    if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        getContext().startActivity(callInitiator);
                                    }
                                }catch (ActivityNotFoundException e){}


                            }
                        }
                    });
                    mBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel closes the dialog without reading the field, so the stored
                            // amount stays as it was.
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDailog = mBuilder.create();
                    alertDailog.show();

                }


                /***
                 *
                 * Call airtel customer care
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_call_customer_care) ) && isAirtelPermissionGranted()){
                    // Calls the plain number 111, so this string carries no star or harsh.
                    Toast.makeText(getContext(),airtel.getCodeValue(),Toast.LENGTH_SHORT).show();

                    // Permission is checked again just before startActivity because ACTION_CALL
                    // throws SecurityException without it; the direct-dial blocks below follow
                    // this same toast, build, check, start pattern.
                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:111"));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}


                }

                /***
                 *
                 * Airtel credit balance
                 */

                if( nameCode.equals(mContext.getString(R.string.airtel_check_credit) ) && isAirtelPermissionGranted() ) {
                    // Same direct-dial pattern as the block above, with a one-segment USSD string.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();

                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        // Simplest form of the dial string: one segment between star and harsh,
                        // i.e. *123#.
                        callInit.setData(Uri.parse("tel:" + star + "123" + harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }

                /***
                 *
                 * Airtel self service
                 */

                if( nameCode.equals(mContext.getString(R.string.airtel_self_service) ) && isAirtelPermissionGranted() ) {
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();

                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        // Dials *121#; the know-your-number block below reuses 121 as its first
                        // segment.
                        callInit.setData(Uri.parse("tel:"+star+"121"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }

                /***
                 *
                 * Airtel data balance
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_data_balance2) ) && isAirtelPermissionGranted()){
                    // Toast first, call second, so the code value is visible while the dialer
                    // opens.
                    Toast.makeText(getContext(),airtel.getCodeValue(),Toast.LENGTH_SHORT).show();

                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"140"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }

                // Compares against airtel_data_balance, a different resource from the
                // airtel_data_balance2 block above, and dials a different string.
                if(nameCode.equals(mContext.getString(R.string.airtel_data_balance) ) && isAirtelPermissionGranted() ){
                    Toast.makeText(getContext(),airtel.getCodeValue(),Toast.LENGTH_SHORT).show();

                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        // Several segments joined with star give *141*11*0#, and the trailing
                        // harsh ends the request.
                        callInit.setData(Uri.parse("tel:"+star+"141"+star+"11"+star+"0"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * Airtel 6 x bonus
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_6x_bonus))) {

                    // 6x bonus uses the same dialog flow as borrowing, with its own layout and
                    // field; the value typed is an airtime pin rather than an amount.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();

                    final View mVIew = LayoutInflater.from(getContext()).inflate(R.layout.airtel_6x_layout,null);

                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
                    mBuilder.setView(mVIew);

                    final EditText alertEditText = mVIew.findViewById(R.id.airtel6x);

                    mBuilder.setTitle("Airtel 6x airtime bonus");
                    mBuilder.setCancelable(false);
                    mBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // Trimmed pin; an entry of only spaces is treated as missing and
                            // nothing is dialed.
                            a6xstringPin = alertEditText.getText().toString().trim();

                            if (TextUtils.isEmpty(a6xstringPin)) {
                                final Toast toast = Toast.makeText(getContext(), "Your airtime pin is required!", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 20, 30);
                                toast.show();

                            }
                            else{
                                try {

                                    Intent intentAirtelXSix = new Intent(Intent.ACTION_CALL);
                                    // A pin of 1234 gives tel: + star + 500 + star + 1234 + harsh,
                                    // i.e. *500*1234#.
                                    intentAirtelXSix.setData(Uri.parse("tel:"+star+"500"+star+a6xstringPin+harsh));

                                    if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {

                                        getContext().startActivity(intentAirtelXSix);
                                    }
                                }
                                catch (ActivityNotFoundException e){}

                                }
                        }
                    });
                                // Cancel closes the dialog and dials nothing.
                                mBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                            AlertDialog alertDailog = mBuilder.create();
                            alertDailog.show();
                            }



                /***
                 *
                 * Airtel 8 x bonus
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_8x_bonus))) {

                    // 8x bonus mirrors the 6x dialog with its own layout and field id; the pin
                    // goes after 126 in the dial string.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();

                    final View mVIew = LayoutInflater.from(getContext()).inflate(R.layout.airtel_8x_layout,null);

                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
                    mBuilder.setView(mVIew);

                    final EditText alertEditText = mVIew.findViewById(R.id.airtel8x);

                    mBuilder.setTitle("Airtel 8x airtime bonus");
                    mBuilder.setCancelable(false);
                    mBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // Written to its own field, so the 6x and 8x dialogs never overwrite
                            // each other's stored pin.
                            a8xstringPin = alertEditText.getText().toString().trim();

                            if (TextUtils.isEmpty(a8xstringPin)) {
                                final Toast toast = Toast.makeText(getContext(), "Your airtime pin is required!", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 20, 30);
                                toast.show();

                            }
                            else{
                                try {

                                    Intent intentAirtelXEight = new Intent(Intent.ACTION_CALL);
                                    // A pin of 1234 gives *126*1234# once star and harsh are
                                    // joined in.
                                    intentAirtelXEight.setData(Uri.parse("tel:"+star+"126"+star+a8xstringPin+harsh));

                                    if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {

                                        getContext().startActivity(intentAirtelXEight);
                                    }
                                }
                                catch (ActivityNotFoundException e){}

                            }
                        }
                    });
                    mBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDailog = mBuilder.create();
                    alertDailog.show();
                }


                /***
                 *
                 * Airtel know your number
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_know_your_number))  && isAirtelPermissionGranted()){
                    // Three segments after the first star: *121*3*4#.
                    Toast.makeText(getContext(),airtel.getCodeValue(),Toast.LENGTH_SHORT).show();

                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"121"+star+"3"+star+"4"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * Airtel N25 sms pack
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n25sms_pack) ) && isAirtelPermissionGranted()){
                    // SMS pack blocks differ only in the second segment after 160; here 10 gives
                    // *160*10#.
                    Toast.makeText(getContext(),airtel.getCodeValue(),Toast.LENGTH_SHORT).show();

                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"160"+star+"10"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * Airtel N50 sms pack
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n50sms_pack) ) && isAirtelPermissionGranted()){
                    // Dials *160*20#.
                    Toast.makeText(getContext(),airtel.getCodeValue(),Toast.LENGTH_SHORT).show();

                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"160"+star+"20"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * Airtel N200 sms pack
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n200sms_pack) ) && isAirtelPermissionGranted()){
                    // Dials *160*100#.
                    Toast.makeText(getContext(),airtel.getCodeValue(),Toast.LENGTH_SHORT).show();

                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"160"+star+"100"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * Airtel N1000 sms pack
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n1000sms_pack) ) && isAirtelPermissionGranted()){
                    // Dials *160*500#.
                    Toast.makeText(getContext(),airtel.getCodeValue(),Toast.LENGTH_SHORT).show();

                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"160"+star+"500"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * Airtel 1500 sms pack
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n1500sms_pack) ) && isAirtelPermissionGranted()){
                    // Dials *160*1000#.
                    Toast.makeText(getContext(),airtel.getCodeValue(),Toast.LENGTH_SHORT).show();

                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"160"+star+"1000"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * airtel change transfer pin
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_change_transfer_pin))) {

                    // Opens AirtelChangeMe2uPin through the clicked view's context. The
                    // activity-launching blocks place no call, so they neither check nor request
                    // CALL_PHONE.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();

                    Intent i = new Intent(v.getContext(), AirtelChangeMe2uPin.class);
                    v.getContext().startActivity(i);

                }


                /***
                 *
                 * airtel credit transfer
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_credit_transfer))) {

                    // Credit transfer opens AirtelCreditTransfer the same way, with no permission
                    // check.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();

                    Intent i = new Intent(v.getContext(), AirtelCreditTransfer.class);
                    v.getContext().startActivity(i);

                }


                /***
                 *
                 * airtel please credit me
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_please_for_credit))) {

                    // Opens AirtelPleaseCreditMe through the clicked view's context.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();

                    Intent i = new Intent(v.getContext(), AirtelPleaseCreditMe.class);
                    v.getContext().startActivity(i);

                }


                /***
                 *
                 * airtel Bip Me
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_call_me_back))) {

                    // The call-me-back name opens AirtelBipMeActivity.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();

                    Intent i = new Intent(v.getContext(), AirtelBipMeActivity.class);
                    v.getContext().startActivity(i);

                }


                /***
                 *
                 * airtel n100 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n100_data_plan)) && isAirtelPermissionGranted() ){

                    // Data plan blocks dial a single segment between star and harsh, here *410#; a
                    // few below add a second segment.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"410"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * airtel n200 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n200_data_plan)) && isAirtelPermissionGranted() ){

                    // Dials *412#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"412"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }



                /***
                 *
                 * airtel 25n100 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_25n100_data_plan)) && isAirtelPermissionGranted() ){

                    // Dials *401#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"401"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }



                /***
                 *
                 * airtel n500 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n500_data_plan)) && isAirtelPermissionGranted() ){

                    // Dials *418#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"418"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * airtel n1000 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n1000_data_plan)) && isAirtelPermissionGranted() ){

                    // Dials *496#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"496"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * airtel n1500 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n1500_data_plan)) && isAirtelPermissionGranted() ){

                    // Dials *435#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"435"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * airtel n2000 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n2000_data_plan)) && isAirtelPermissionGranted() ){

                    // Dials *437#; the next block extends this same first segment.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"437"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * airtel n2500 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n2500_data_plan)) && isAirtelPermissionGranted() ){

                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        // Adding the segment 1 gives *437*1#, which sets it apart from the n2000
                        // block's *437#.
                        callInit.setData(Uri.parse("tel:"+star+"437"+star+"1"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }



                /***
                 *
                 * airtel n3500 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n3500_data_plan)) && isAirtelPermissionGranted() ){

                    // Dials *438#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"438"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }



                /***
                 *
                 * airtel n4000 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n4000_data_plan)) && isAirtelPermissionGranted() ){

                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        // *438*1# adds a second segment to the n3500 block's *438#.
                        callInit.setData(Uri.parse("tel:"+star+"438"+star+"1"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }



                /***
                 *
                 * airtel n5000 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n5000_data_plan)) && isAirtelPermissionGranted() ){

                    // Dials *452#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"452"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * airtel n8000 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n8000_data_plan)) && isAirtelPermissionGranted() ){

                    // Dials *406#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"406"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }



                /***
                 *
                 * airtel n36000 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n36000_data_plan)) && isAirtelPermissionGranted() ){

                    // Dials *406#, the same string the n8000 block above builds.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"406"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }




                /***
                 *
                 * airtel n70000 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n70000_data_plan)) && isAirtelPermissionGranted() ){

                    // Dials *407#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"407"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


                /***
                 *
                 * airtel n136000 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_n136000_data_plan)) && isAirtelPermissionGranted() ){

                    // Dials *408#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"408"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }



                /***
                 *
                 * airtel Unlimited10 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_unlimited10_data_plan)) && isAirtelPermissionGranted() ){

                    // Unlimited plans share the 462 prefix and differ by the second segment; 10
                    // here gives *462*10#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"462"+star+"10"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }




                /***
                 *
                 * airtel Unlimited15 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_unlimited15_data_plan)) && isAirtelPermissionGranted() ){

                    // Second segment 15 gives *462*15#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"462"+star+"15"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }



                /***
                 *
                 * airtel Unlimited20 Data Plan
                 */

                if(nameCode.equals(mContext.getString(R.string.airtel_unlimited20_data_plan)) && isAirtelPermissionGranted() ){

                    // Second segment 20 gives *462*20#.
                    Toast.makeText(getContext(), airtel.getCodeValue(), Toast.LENGTH_SHORT).show();


                    try {

                        Intent callInit = new Intent(Intent.ACTION_CALL);
                        callInit.setData(Uri.parse("tel:"+star+"462"+star+"20"+harsh));

                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED) {
                            getContext().startActivity(callInit);
                        }
                    }
                    catch (ActivityNotFoundException e){}

                }


            }
        });
        // Returns the wrapper LinearLayout, which the ListView may hand back later as convertView.
        return   codeView;
    }




    /*********************LISTFILTER**************************************************/
    private class CustomFilter extends Filter {
        /**
         * Runs on the Filter's worker thread and only builds a new list; the visible list is
         * swapped in publishResults, which Filter calls on the UI thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty constraint skips matching and returns filterList with its full
            // count.
            if (constraint != null && constraint.length() > 0) {
                // Both sides are upper-cased, so matching ignores case: typing data becomes DATA
                // and matches a name such as Airtel Data Balance once that too is upper-cased.
                constraint = constraint.toString().toUpperCase();
                ArrayList<CodesAirtel> codesAirtel = new ArrayList<CodesAirtel>();
                for (int i = 0; i <filterList.size() ; i++) {
                    // Substring match on the code name only; the details and code value are not
                    // searched.
                    if (filterList.get(i).getCodeName().toUpperCase().contains(constraint)){
                        // Each match is copied into a new CodesAirtel built from the four getters,
                        // so the visible list holds new objects and the items in filterList are
                        // left as they were.
                        codesAirtel.add(new CodesAirtel(filterList.get(i).getAirtelCodeDetails(),filterList.get(i).getCodeName(),filterList.get(i).getCodeValue(),filterList.get(i).getImgeId()));

                    }

                }
                // count and values are set together because publishResults uses count to choose
                // how to notify the ListView.
                results.count = codesAirtel.size();
                results.values = codesAirtel;
            } else {
                // The unfiltered case hands back the source list object itself, so airtelCodes and
                // filterList become the same list again.
                results.count = filterList.size();
                results.values = filterList;
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // performFiltering publishes either a new list of copies or filterList itself,
            // never airtelCodes. Because of that, filterList keeps the full set and every
            // later filter starts from it. With no matches the list becomes empty.
            airtelCodes = (ArrayList<CodesAirtel>) results.values;
            // Zero matches signal invalidated, which makes the ListView drop its rows; any other
            // count signals changed, which makes it re-read getCount and getView.
            if (results.count == 0) {
                notifyDataSetInvalidated();
            } else{
                notifyDataSetChanged();
            }
        }
    }
}
