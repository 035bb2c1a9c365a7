/*
 * Builds a credit transfer request as a text message. The user enters a recipient number, typed or
 * picked from contacts, an amount and a PIN, and the messaging app opens addressed to 432 with the
 * body "2u <number> <amount> <pin>". The contact path runs a READ_CONTACTS check and opens the
 * phone picker with request code 0. onActivityResult then stores the first row's number in
 * stringNumberFromContact and writes it into the number field. The send button checks the three
 * fields in order and stops at the first empty one.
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

public class AirtelCreditTransfer extends AppCompatActivity{

    private String harsh = Uri.encode("#");
    private String star = Uri.encode("*");

    private ImageButton numberFromContactButton;
    private EditText phoneNumberET,amountET,me2uCodeET;
    private Button sendButton;

    /**
     * These three are filled from the trimmed fields on each send tap and read by
     * creditTransferHandler, so that call has to come after they are set.
     */
    private String stringphoneNumber;
    private String stringAmount;
    private String stringme2uCode;
    /**
     * Null until a contact is picked; the number field is reset to it after a pick and after each
     * send.
     */
    private String stringNumberFromContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_credit_transfer);
        overridePendingTransition(R.anim.left_in,R.anim.left_out);

        numberFromContactButton=findViewById(R.id.airtel_contact);
        phoneNumberET=findViewById(R.id.phoneNumberId);
        amountET=findViewById(R.id.amountId);
        me2uCodeET=findViewById(R.id.me2uId);
        sendButton=findViewById(R.id.airtel_send_button);

        numberFromContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing the helper only requests it, so the user taps
                // again once it is granted.
                if (isCreditTransferPermissionGranted()){
                    Intent contactIntent=new Intent(Intent.ACTION_GET_CONTENT);
                    contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    startActivityForResult(contactIntent,0);
                }
            }

        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toastRequired;
                stringphoneNumber=phoneNumberET.getText().toString().trim();
                stringAmount=amountET.getText().toString().trim();
                stringme2uCode=me2uCodeET.getText().toString().trim();

                // Checks run number, then amount, then PIN, and only the first empty one is
                // reported.
                if (TextUtils.isEmpty(stringphoneNumber)){
                    toastRequired=Toast.makeText(getApplicationContext(),"Enter a phone number or choose from your contacts",Toast.LENGTH_SHORT);
                    toastRequired.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,50,30);
                    toastRequired.show();

                } else if (TextUtils.isEmpty(stringAmount)) {

                    toastRequired=Toast.makeText(getApplicationContext(),"Enter an amount!",Toast.LENGTH_SHORT);
                    toastRequired.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,50,30);
                    toastRequired.show();

                } else if (TextUtils.isEmpty(stringme2uCode)){

                    toastRequired=Toast.makeText(getApplicationContext(),"Your pin is required!",Toast.LENGTH_SHORT);
                    toastRequired.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,50,30);
                    toastRequired.show();

                } else {
                    creditTransferHandler();
                    // Replaces what was typed with the last picked contact number, or empties the
                    // field if none was picked.
                    phoneNumberET.setText(stringNumberFromContact);
                }
            }
        });
    }


    /**
     * True below Android M, where permissions come with install. From M on, a missing
     * READ_CONTACTS starts a request with code 1 and returns false right away, before the user
     * answers.
     */
    public boolean isCreditTransferPermissionGranted(){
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

    /**
     * Shows the pick as "name:number" in a long toast and keeps the number; a null number throws
     * at toString and is caught in onActivityResult.
     */
    public void showSelectedNumber(String stringNumber, String stringName) {
        Toast toastSelected=Toast.makeText(getApplicationContext(),stringName + ":" + stringNumber,Toast.LENGTH_LONG);
        toastSelected.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,20,30);
        toastSelected.show();
        stringNumberFromContact=stringNumber.toString();
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        if (requestCode==0){
            if (data!=null){
                Uri uri=data.getData();
                if (uri!=null){
                    try {
                        // The projection order fixes the indexes read below: 0 is the number, 1
                        // the display name.
                        Cursor c=getContentResolver().query(uri,new String[]{
                                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                                        ContactsContract.Contacts.DISPLAY_NAME,
                                        ContactsContract.CommonDataKinds.Phone.TYPE,
                                },null,null,null);
                        if (c!=null){
                            try {
                                // Only the first row is used; an empty cursor leaves
                                // stringNumberFromContact unchanged.
                                if (c.moveToFirst()){
                                    String stringNumber=c.getString(0);
                                    String stringName=c.getString(1);
                                    showSelectedNumber(stringNumber,stringName);
                                }
                            } catch (Throwable th){
                                // Closes the cursor and refreshes the field, then rethrows so the
                                // outer catch refreshes it again and prints the trace.
                                c.close();

                                phoneNumberET.setText(stringNumberFromContact);
                                throw th;
                            }
                        }
                        if (c!=null) c.close();
                        phoneNumberET.setText(stringNumberFromContact);
                    } catch (Throwable e) {
                        phoneNumberET.setText(stringNumberFromContact);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void creditTransferHandler() {
        try {
            Intent smsIntent=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:432"));
            // For example, 08012345678, 100 and PIN 1234 give the body "2u 08012345678 100 1234";
            // the user still has to send it, and with no messaging app the exception is swallowed.
            smsIntent.putExtra("sms_body","2u "+stringphoneNumber+" "+stringAmount+" "+stringme2uCode);
            startActivity(smsIntent);

        } catch (ActivityNotFoundException e) {


        }
    }
}
