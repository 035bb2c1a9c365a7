/*
 * Dials a tel: URI made of a fixed prefix, a phone number and a closing '#'. The number comes from
 * the edit text, which can be filled from the contact picker: onActivityResult reads the picked
 * row, showSelectedNumber stores it, and the stored number is written back into the field.
 * READ_CONTACTS is checked before the picker opens, and CALL_PHONE before the call is placed.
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

public class GloBipMeActivity extends AppCompatActivity {
    private ImageButton personContactButton;
    private EditText personNumberET;
    private Button sendButton;
    /**
     * Uri.encode turns "#" into "%23", so the tel: URI is not cut off at a fragment marker. "*" is
     * left unchanged by Uri.encode.
     */
    private String harsh = Uri.encode("#");
    private  String star = Uri.encode("*");

    /**
     * Last number picked from contacts. It is written into the edit text after each pick and after
     * each send, and stays null until a contact is chosen.
     */
    private String stringPersonNumberFromContact;
    /**
     * Trimmed edit-text contents taken at send time; bipMeHandler reads it to build the URI.
     */
    private String stringPersonNumber;

    /**
     * Returns false after requesting, so that tap opens no picker and the user has to tap again
     * once the permission is granted.
     */
    public boolean isGloBipMePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS}, 1);
                return false;
            }
        } else {
            return true;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glo_bip_me);

        // Animation
        overridePendingTransition(R.anim.left_in,R.anim.left_out);

        personContactButton = findViewById(R.id.person_contact_imageButton_glo);
        personNumberET = findViewById(R.id.bipme_edit_text);
        sendButton = findViewById(R.id.glo_bipme_send_button);

        personContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isGloBipMePermissionGranted()){
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // Restricting the picker to the phone-number item type returns a URI for one
                    // phone row. Request code 0 is the one onActivityResult checks.
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    startActivityForResult(intent, 0);
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stringPersonNumber = personNumberET.getText().toString().trim();
                // Empty or whitespace-only input shows a toast at the top and returns before
                // anything is dialed.
                if (TextUtils.isEmpty(stringPersonNumber)) {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Please Enter a Phone Number or choose from your contacts",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP,50,10);
                    toast.show();
                    return;
                }

                bipMeHandler();
                // After a send, the field is reset to the last picked contact number, or emptied
                // if none was picked, since TextView treats null as empty text.
                personNumberET.setText(stringPersonNumberFromContact);

            }
        });
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Plays the reverse of the slide animation set in onCreate.
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }
    public void showSelectedNumber(String number, String name) {
        Toast toast =  Toast.makeText(getApplicationContext(), name + ":" + number, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP,20,20);
        toast.show();
        // The name only appears in the toast; only the number is kept.
        stringPersonNumberFromContact = number.toString();
    }
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only results for the picker's request code 0 that carry a data URI are handled.
        if (reqCode == 0){
            if (data!=null){
                Uri uri = data.getData();
                if (uri!=null){
                    Cursor c = null;
                    try {
                        // Columns are read by index, so 0 and 1 depend on the projection order
                        // number, name, type.
                        c = getContentResolver().query(uri, new String[]{
                                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                        ContactsContract.CommonDataKinds.Phone.TYPE },
                                null, null, null);

                        // moveToFirst is false for an empty result, and then the stored number
                        // stays as it was.
                        if (c != null && c.moveToFirst()) {
                            String number = c.getString(0);
                            String name = c.getString(1);
                            showSelectedNumber(number,name);
                        }

                    }
                    catch (Throwable e) {
                        // Any failure, including a missing permission or bad URI, is only logged.
                        e.printStackTrace();
                    }
                    finally {
                        if (c != null) {
                            c.close();
                        }
                        // Runs in finally, so the field is refreshed even after a failed query,
                        // showing the previously stored number.
                        personNumberET.setText(stringPersonNumberFromContact);
                    }
                }
            }
        }
    }
    public void bipMeHandler(){
        try {
            Intent bipmeIntent = new Intent(Intent.ACTION_CALL);
            // For the input 08031234567, this builds tel:*123*08031234567%23.
            bipmeIntent.setData(Uri.parse("tel:" + star + "123" + star + stringPersonNumber + harsh ));

            // ACTION_CALL needs CALL_PHONE. Without the grant no call is placed and the tap asks
            // for it, so the user taps again after granting it.
            if (ContextCompat.checkSelfPermission(GloBipMeActivity.this,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                startActivity(bipmeIntent);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE}, 1);
            }

        }
        catch (ActivityNotFoundException e){
        }
    }
}
