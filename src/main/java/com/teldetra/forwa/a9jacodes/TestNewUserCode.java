/*
 * Lets the user type a code and its name, saves both through DataBaseHandler, and then moves on to
 * the list of saved codes. The fields are checked in order, code first, and only the first empty
 * one gets a toast. When both are filled, the two values go into one map under fixed keys and are
 * stored. The list screen is then started and this form is finished.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

public class TestNewUserCode extends AppCompatActivity {
    //database handler
    DataBaseHandler myairteldbTools = new DataBaseHandler(this);
    EditText codeValue, codeName;
    Button saveCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_new_user_code);

        /**
         * Initializing Values
         */
        codeValue = findViewById(R.id.addCode_edit_text);
        codeName = findViewById(R.id.addName_edit_text);
        saveCodeButton = findViewById(R.id.airtel_save_code);

        saveCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(codeValue.getText().toString())) {
                    Toast toast = Toast.makeText(TestNewUserCode.this, "please enter a code!", Toast.LENGTH_LONG);
                    // Places the toast near the top centre, shifted 50 px right and 10 px down
                    // from that position.
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 50, 10);
                    toast.show(); //show the toast
                } else if (TextUtils.isEmpty(codeName.getText().toString())) {
                    Toast toast = Toast.makeText(TestNewUserCode.this, "please enter your code's name!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 50, 10);
                    toast.show(); //show the toast
                } else {
                    // Both texts are copied into a map under two fixed key strings, the form the
                    // save method accepts.
                    HashMap<String, String> airtelValues = new HashMap<String, String>();
                    airtelValues.put("airtelcodeValue", codeValue.getText().toString());
                    airtelValues.put("airtelcodeName", codeName.getText().toString());
                    //Storing mobile codes and descriptions inside sqlite database
                    myairteldbTools.putAirtelcodes(airtelValues);
                    Toast.makeText(getApplicationContext(), "Code Saved", Toast.LENGTH_LONG).show();
                    openCodeList(view);
                }
            }

            //calling main activity if codes are successfully saved
            private void openCodeList(View view) {
                // Builds the intent from the application context, so the list activity starts
                // without the form's own context.
                Intent intent = new Intent(getApplication(), UserTestCodes.class);
                startActivity(intent);
                // Finishing the form takes it off the back stack, so pressing Back on the list
                // does not return to the filled-in form.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-right animations to the transition that closes this screen after the
        // default back handling.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
