/*
 * Lets the user type a phone number or pick one from contacts, then places a call whose dial
 * string wraps that number. Picking goes through the system contact picker. onActivityResult reads
 * the chosen row and hands it to showSelectedNumber, which remembers the number and fills the
 * field. Sending reads whatever text the field holds, dials it via bipMeHandler, and then restores
 * the remembered picked number. Reading contacts and placing calls are each gated on their runtime
 * permission.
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
import android.provider.ContactsContract.CommonDataKinds.Phone;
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

public class MtnBipMeActivity extends AppCompatActivity{

    private Button sendButton;
    private EditText personNumberET;
    private String stringPersonNumber,stringPersonNumberFromContact;
    private ImageButton personContactButton;

    /**
     * Encoding # as %23 keeps the tel URI parser from treating it as the start of a fragment.
     */
    private String harsh = Uri.encode("#");
    private String star = Uri.encode("*");

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtn_bip_me);
        // Slides in from the left. onBackPressed uses the matching reverse animation when leaving.
        overridePendingTransition(R.anim.left_in,R.anim.left_out);

        personContactButton = findViewById(R.id.person_contact_imageButton_mtn);
        personNumberET = findViewById(R.id.bipme_edit_text);
        sendButton = findViewById(R.id.mtn_bipme_send_button);

        personContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMtnBipMePermissionGranted()){
                    Intent getContacts = new Intent(Intent.ACTION_GET_CONTENT);
                    getContacts.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    // Request code 0 is the value that onActivityResult checks to recognise the
                    // picker's result.
                    startActivityForResult(getContacts,0);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Retrieve Person Phone Number
                stringPersonNumber = personNumberET.getText().toString().trim();

                //check for empty , if empty show warning
                if (TextUtils.isEmpty(stringPersonNumber)){
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Please Enter a Phone Number or choose from your contacts",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP|Gravity.CENTER,50,10);
                    toast.show();

                }
                else {
                    //send Mtn BipMe code
                    bipMeHandler();
                    // After dialing, the field is reset to the last picked contact number, or
                    // emptied if none was picked.
                    personNumberET.setText(stringPersonNumberFromContact);
                }

            }
        });
    }

    /**
     * Works like a check-and-request: when READ_CONTACTS is missing on API 23 and above, it asks
     * for it and returns false, so the picker only opens on a later tap after the permission is
     * granted.
     */
    public boolean isMtnBipMePermissionGranted(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED){

                //permission is not granted, so request permission
                ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_CONTACTS}, 1);
                return false;
            }
            else {
                return true;
            }
        }
        else{
            //permission is granted already
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }

    //Shows the picked contact and remembers its number
    public void showSelectedNumber(String number, String name) {
        Toast toast = Toast.makeText(getApplicationContext(),
                name + ":"+number,
                Toast.LENGTH_LONG);

        toast.setGravity(Gravity.TOP|Gravity.CENTER,20,20);
        toast.show();
        // This remembered number is written back into the field after each pick and after each
        // send.
        stringPersonNumberFromContact = number.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only results for picker request 0 that carry data are handled.
        if (requestCode == 0 && data != null) {
            Uri result = data.getData();

            if (result != null){
                try {
                    Cursor cursor = getContentResolver().query(result, new String[] {
                            Phone.NUMBER, Phone.DISPLAY_NAME, Phone.TYPE
                    }, null, null, null);
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            // Column indexes follow the projection order, so index 0 is the number
                            // and index 1 is the display name.
                            showSelectedNumber(cursor.getString(0), cursor.getString(1));
                        }
                    } finally {
                        if (cursor != null)
                            cursor.close();
                        // Placed in finally so the field is refreshed even when the cursor is null
                        // or empty. The catch below does the same when the query itself throws.
                        personNumberET.setText(stringPersonNumberFromContact);
                    }
                } catch (Throwable e){
                    personNumberET.setText(stringPersonNumberFromContact);
                    e.printStackTrace();
                }
            }
        }
    }

    public void bipMeHandler(){
        //This is a method for sending BipmeCode to Mtn Network
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The typed number sits between the 555 prefix with its star separators and an encoded
            // # suffix. For example, input 08012345678 becomes a tel URI ending in 08012345678%23.
            callIntent.setData(Uri.parse("tel:" + star + "555" + star + stringPersonNumber + harsh));
            // Without CALL_PHONE granted, nothing is dialled and the permission is requested.
            if (ContextCompat.checkSelfPermission(MtnBipMeActivity.this, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED)
                startActivity(callIntent);
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);

        } catch (ActivityNotFoundException e) {
        }
    }
}
