/*
 * Takes a new code value and name, checks that both are filled, saves them through
 * DataBaseHandler, and returns to the code list. The save listener reports the first empty field
 * with a top-of-screen toast. Otherwise it builds a map with the keys mtncodeValue and
 * mtncodeName, hands it to putmtncodes, confirms with a toast and calls openCodeList. Unlike the
 * edit screen, the map has no mtncodeId entry.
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

public class MtnNewUserCodes extends AppCompatActivity {
    EditText codeValue, codeName;
    Button saveCodeButton;
    DataBaseHandler myMTNdbTools = new DataBaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtn_new_user_codes);

        codeValue = findViewById(R.id.addCode_edit_text);
        codeName = findViewById(R.id.addName_edit_text);
        saveCodeButton = findViewById(R.id.mtn_save_code);

        saveCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value is checked before the name, and only the first empty one is reported.
                if (TextUtils.isEmpty(codeValue.getText().toString())){
                    Toast toast = Toast.makeText(MtnNewUserCodes.this, "please enter a code!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                }else if (TextUtils.isEmpty(codeName.getText().toString())){
                    Toast toast = Toast.makeText(MtnNewUserCodes.this, "please enter your code name!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                }

                else {

                    // Only value and name are put. Text is stored as typed, without trimming, so a
                    // code made only of spaces passes the emptiness checks.
                    final HashMap<String, String> mtnCodeInfoHashmap = new HashMap<String, String>();
                    mtnCodeInfoHashmap.put("mtncodeValue", codeValue.getText().toString());
                    mtnCodeInfoHashmap.put("mtncodeName", codeName.getText().toString());

                    myMTNdbTools.putmtncodes(mtnCodeInfoHashmap);
                    Toast.makeText(getApplicationContext(), "Code Saved", Toast.LENGTH_LONG).show();
                    openCodeList(v);
                }

            }

            // Declared inside the anonymous listener, so only the save click can use it. Finishing
            // keeps this form off the back stack once the list opens.
            private void openCodeList(View view) {
                Intent intent = new Intent(getApplication(), UserMTNCodes.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Plain back navigation with no slide animation, unlike the other screens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
