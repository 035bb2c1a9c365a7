/*
 * Lets the user type a phone number or pick one from contacts, then places a call to a code string
 * built around that number. The contact button checks READ_CONTACTS and, if it is granted, opens a
 * phone-number picker. onActivityResult reads the picked row, shows it through showSelectedNumber,
 * stores the number and copies it into the text field. The send button trims the field and passes
 * it to creditMeHandler, which dials only when CALL_PHONE is already granted. Entering and leaving
 * use mirrored slide animations.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class AirtelPleaseCreditMe extends AppCompatActivity
{
    /**
     * Uri.encode leaves '*' as it is but turns '#' into %23, so the '#' is not read as the start
     * of a URI fragment and the dialed string is not cut short.
     */
    private String harsh = Uri.encode("#");
    private String star = Uri.encode( "*" );
    private Button sendButton;
    private ImageButton personContactButton;
    private EditText personNumberET;
    /**
     * Trimmed field text from the last send tap; creditMeHandler reads it, so it must be set
     * before that call.
     */
    private String stringPersonNumber;
    /**
     * Number from the last contact pick; null until a pick succeeds. It is written back into the
     * field after each pick and after each send.
     */
    private String  stringPersonNumberFromContact;

    /**
     * REQUEST_PICK_CONTACT tags the picker result that onActivityResult checks;
     * REQUEST_READ_CONTACTS tags the contacts permission request.
     */
    private static final int REQUEST_PICK_CONTACT = 0;
    private static final int REQUEST_READ_CONTACTS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_airtel_please_credit_me);

        overridePendingTransition(R.anim.left_in,R.anim.left_out);

        personContactButton = findViewById( R.id.phoneBookNumber );
        personNumberET = findViewById( R.id.phoneNumberET );
        sendButton = findViewById( R.id.sendButton );

        personContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While permission is missing, the helper only asks for it and returns false, so
                // the picker does not open on this tap; the user taps again after granting.
                if(isAirtelCreditMePermissionGranted())
                {
                    Intent intent = new Intent( Intent.ACTION_GET_CONTENT );
                    // Limiting the type to phone rows makes the returned URI point at one phone
                    // entry, whose NUMBER and DISPLAY_NAME onActivityResult queries.
                    intent.setType( ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE );
                    startActivityForResult( intent, REQUEST_PICK_CONTACT );
                }

            }
        } );

        sendButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                stringPersonNumber = personNumberET.getText().toString().trim();
                // Input that is only whitespace trims to "" and is rejected here just like an
                // empty field.
                if(TextUtils.isEmpty( stringPersonNumber ))
                {
                    Toast toast = Toast.makeText( getApplicationContext(), "Please Enter a Phone Number or choose from your contacts", Toast.LENGTH_SHORT );
                    toast.setGravity( Gravity.TOP|Gravity.CENTER_HORIZONTAL, 50, 10 );
                    toast.show();
                }
                else
                {
                    creditMeHandler();
                    // After dialing, the field shows the last contact-picked number instead of
                    // what was typed; if nothing was picked yet, the field is cleared.
                    personNumberET.setText( stringPersonNumberFromContact );
                }
            }
        } );

    }

    /**
     * Below API 23 it returns true without asking, since grants are given at install. From API 23
     * on, it requests READ_CONTACTS when missing and returns false at once, because the grant
     * arrives later.
     */
    public boolean isAirtelCreditMePermissionGranted(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_CONTACTS},
                        REQUEST_READ_CONTACTS);
                return false;
            } else {
                return true;
            }
        } else {
            //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // The right-hand slide mirrors the left-hand slide played in onCreate.
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }
    /**
     * Besides toasting "name:number", stores the number for the text field; number must be
     * non-null because toString is called on it.
     */
    public void showSelectedNumber(String number, String name) {
        Toast toast = Toast.makeText( getApplicationContext(), name + ":" + number, Toast.LENGTH_LONG );
        toast.setGravity( Gravity.TOP|Gravity.CENTER_HORIZONTAL, 20, 20 );
        toast.show();
        stringPersonNumberFromContact = number.toString();

    }
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {

        // Results for other request codes are ignored, and a cancelled pick is dropped only
        // through data being null.
        if(reqCode == REQUEST_PICK_CONTACT && data != null){

            // Get the URI and query the content provider for the phone number
            Uri contactUri = data.getData();
            if(contactUri!=null) {
                String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.TYPE};
                try {
                    Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
                    try {
                        // Only the first row is read; indexes 0 and 1 follow the projection order,
                        // NUMBER then DISPLAY_NAME.
                        if (cursor != null && cursor.moveToFirst()) {
                            String number = cursor.getString(0);
                            String name = cursor.getString(1);
                            showSelectedNumber( number, name );
                        }
                    } catch (Throwable exception) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        personNumberET.setText( stringPersonNumberFromContact );
                        throw exception;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Runs even when no row was found, which puts the previously picked number
                    // back.
                    personNumberET.setText( stringPersonNumberFromContact );
                }catch (Throwable exception){
                    personNumberET.setText( stringPersonNumberFromContact );
                    exception.printStackTrace();
                }
            }
        }
    }
    public void creditMeHandler()
    {

        try
        {
            Intent callIntent = new Intent( Intent.ACTION_CALL );
            // Example: for the number 12345 the URI is tel:*141*8*12345%23, because only the '#'
            // is percent-encoded.
            callIntent.setData( Uri.parse("tel:" + star + "141" + star +"8"+ star + stringPersonNumber+harsh));
            // The call is placed only when CALL_PHONE is already granted. Otherwise the tap asks
            // for it, and the user taps again after granting it.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) ==
                    PackageManager.PERMISSION_GRANTED) {
                startActivity( callIntent );
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        }
        catch (ActivityNotFoundException activityException)
        {
            // no app can place the call; ignore
        }
    }
}
