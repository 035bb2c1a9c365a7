/*
 * Lets the user type a phone number or pick one from the contacts, then places a call to the code
 * *126*<number># straight away. The contact button checks READ_CONTACTS and opens the phone picker
 * with request code 0. onActivityResult reads the first row, shows it in a toast and keeps the
 * number in stringPersonNumberFromContact before writing it into the field. The send button reads
 * the trimmed field into stringPersonNumber, builds the call URI from it through bipMeHandler, and
 * afterwards resets the field to the last picked number.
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

public class AirtelBipMeActivity extends AppCompatActivity {

    /**
     * '#' is percent-encoded because a raw '#' in a tel: URI starts the fragment, and the
     * rest of the code would be dropped.
     */
    private String harsh = Uri.encode("#");
    /**
     * Uri.encode leaves '*' as it is, so this holds a plain '*'; only the '#' actually changes.
     */
    private String star = Uri.encode("*");

    private ImageButton personContactButton;
    private EditText personNumberET;
    private Button sendButton;

    /**
     * Filled on each send tap and read by bipMeHandler, so it must be set before that call.
     */
    private String stringPersonNumber;
    /**
     * Stays null until a contact is picked; a TextView set to null shows empty text, so a send
     * before any pick clears the field.
     */
    private String stringPersonNumberFromContact;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_bip_me);
        // Slide-in animation; onBackPressed plays the mirrored pair on the way out.
        overridePendingTransition(R.anim.left_in,R.anim.left_out);

        personContactButton=findViewById(R.id.phoneBookNumber);
        personNumberET=findViewById(R.id.phoneNumberET);
        sendButton=findViewById(R.id.sendButton);

        personContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing, the helper only asks for it, so the picker opens
                // on a later tap after it is granted.
                if (isAirtelBipMePermissionGranted()){
                    Intent contactIntent=new Intent(Intent.ACTION_GET_CONTENT);
                    contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    startActivityForResult(contactIntent,0);
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed first, so input of only spaces counts as empty and gets the toast.
                stringPersonNumber=personNumberET.getText().toString().trim();

                if (TextUtils.isEmpty(stringPersonNumber)){
                    Toast toastRequired=Toast.makeText(getApplicationContext(),"Please Enter a Phone Number or choose from your contacts",Toast.LENGTH_SHORT);
                    toastRequired.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,50,10);
                    toastRequired.show();
                } else {
                    bipMeHandler();
                    // After dialing, the field shows the last picked contact number rather than
                    // what was typed.
                    personNumberET.setText(stringPersonNumberFromContact);
                }
            }
        });
    }

    /**
     * Below Android M permissions come with install, so it returns true. From M on, with
     * READ_CONTACTS missing it starts the request with code 1 and returns false at once, without
     * waiting for the answer.
     */
    public boolean isAirtelBipMePermissionGranted(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS}, 1);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }

    public void showSelectedNumber(String stringNumber, String stringName) {
        Toast toastSelected=Toast.makeText(getApplicationContext(),stringName + ":" + stringNumber,Toast.LENGTH_LONG);
        toastSelected.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,20,20);
        toastSelected.show();
        // Kept for the field refresh in onActivityResult and for the send button; a null number
        // throws here and lands in the caller's outer catch.
        stringPersonNumberFromContact=stringNumber.toString();
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // resultCode isn't checked; a pick that returns no data or no URI changes nothing.
        if (requestCode==0){
            if (data!=null){
                Uri uri=data.getData();
                if (uri!=null){
                    try {
                        // Column order sets the indexes read below: 0 is the number and 1 the
                        // display name.
                        Cursor c=getContentResolver().query(uri,new String[]{
                                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                                        ContactsContract.Contacts.DISPLAY_NAME,
                                        ContactsContract.CommonDataKinds.Phone.TYPE,
                                },null,null,null);
                        if (c!=null){
                            try {
                                if (c.moveToFirst()){
                                    String stringNumber=c.getString(0);
                                    String stringName=c.getString(1);
                                    showSelectedNumber(stringNumber,stringName);
                                }
                            } catch (Throwable th){
                                // Closes the cursor and refreshes the field before rethrowing; the
                                // outer catch then sets the field again and prints the trace.
                                c.close();
                                personNumberET.setText(stringPersonNumberFromContact);
                                throw th;
                            }
                        }
                        if (c!=null) c.close();
                        personNumberET.setText(stringPersonNumberFromContact);
                    } catch (Throwable e) {
                        personNumberET.setText(stringPersonNumberFromContact);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Places the call directly. For example, 08012345678 gives tel:*126*08012345678%23, which
     * dials *126*08012345678#. Without CALL_PHONE the tap asks for it and dials nothing, so the
     * user taps again after granting it.
     */
    public void bipMeHandler() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + star + "126" + star + stringPersonNumber + harsh));
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } catch (ActivityNotFoundException e) {

        }
    }
}
