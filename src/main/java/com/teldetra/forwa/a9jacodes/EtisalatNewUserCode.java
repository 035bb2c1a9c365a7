/*
 * Collects a new code and its name, inserts them through DataBaseHandler.putEticodes, then
 * replaces this screen with the code list. Unlike the edit screen, no id is passed in or stored;
 * the map holds only value and name.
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

public class EtisalatNewUserCode extends AppCompatActivity {
    EditText codeValue, codeName;
    Button saveCodeButton;
    DataBaseHandler myEtidbTools = new DataBaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etisalat_new_user_code);
        codeValue = findViewById(R.id.addCode_edit_text);
        codeName = findViewById(R.id.addName_edit_text);
        saveCodeButton = findViewById(R.id.eti_save_code);
        saveCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value is checked before the name, so only one message shows per tap, naming
                // the first empty field.
                if (TextUtils.isEmpty(codeValue.getText().toString())) {
                    Toast toast = Toast.makeText(EtisalatNewUserCode.this, "please enter a code!",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else if (TextUtils.isEmpty(codeName.getText().toString())) {
                    Toast toast = Toast.makeText(EtisalatNewUserCode.this, "please enter your code's name!",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else {
                    // No "eticodeId" key is put here, so any id for the new row comes from
                    // putEticodes.
                    HashMap<String,String> hashetiData = new HashMap<>();
                    hashetiData.put("eticodeValue", codeValue.getText().toString());
                    hashetiData.put("eticodeName", codeName.getText().toString());
                    myEtidbTools.putEticodes(hashetiData);
                    Toast.makeText(getApplicationContext(), "Code Saved", Toast.LENGTH_LONG).show();
                    openCodeList(v);
                }
            }

            // Starts the list screen and finishes this one, so Back from the list does not reopen
            // the blank form.
            private void openCodeList(View v) {
                EtisalatNewUserCode.this.startActivity(new Intent(getApplication(), UserEtisalatCodes.class));
                finish();
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
