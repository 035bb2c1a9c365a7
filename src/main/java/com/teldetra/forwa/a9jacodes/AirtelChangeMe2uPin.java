/*
 * Checks that both an old and a new PIN were entered, the old one first, then opens the messaging
 * app addressed to 432 with the body "PIN <old> <new>" for the user to send. For example, old 1234
 * and new 5678 give "PIN 1234 5678".
 */
package com.teldetra.forwa.a9jacodes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AirtelChangeMe2uPin extends AppCompatActivity {

    private EditText oldPinET,newPinET;
    private Button okButton;

    private String oldPinString;
    private String newPinString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_change_me2u_pin);
        // Slide-in on entry; onBackPressed plays the mirrored slide-out.
        overridePendingTransition(R.anim.left_in,R.anim.left_out);

        oldPinET=findViewById(R.id.oldPin);
        newPinET=findViewById(R.id.newPin);
        okButton=findViewById(R.id.okButton);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both are read and trimmed on every tap, so a field holding only spaces counts as
                // empty.
                oldPinString=oldPinET.getText().toString().trim();
                newPinString=newPinET.getText().toString().trim();

                if (TextUtils.isEmpty(oldPinString)){
                    Toast toastRequired=Toast.makeText(getApplicationContext(),"Your old pin is required!",Toast.LENGTH_SHORT);
                    toastRequired.setGravity(Gravity.TOP,20,30);
                    toastRequired.show();
                } else if (TextUtils.isEmpty(newPinString)) {
                    Toast toastRequired=Toast.makeText(getApplicationContext(),"Enter a new pin!",Toast.LENGTH_SHORT);
                    toastRequired.setGravity(Gravity.TOP,20,30);
                    toastRequired.show();

                } else {
                    try {
                        // ACTION_SENDTO with an smsto: URI only fills in the message; nothing is
                        // sent until the user confirms it in the messaging app.
                        Intent pinIntent=new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:432"));
                        pinIntent.putExtra("sms_body","PIN "+oldPinString+" "+newPinString);
                        // With no app to handle it, the exception is caught and the tap does
                        // nothing visible.
                        v.getContext().startActivity(pinIntent);

                    } catch (ActivityNotFoundException anf){

                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }
}
