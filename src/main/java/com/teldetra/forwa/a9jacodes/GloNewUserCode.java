/*
 * Collects a new code and its name, stores the pair through DataBaseHandler, then switches to the
 * UserGloCodes list and finishes itself. While either field is empty, saving is refused with a
 * toast, and the code field is checked first.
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

public class GloNewUserCode extends AppCompatActivity {
    /**
     * One handler per activity instance, used only by the save listener.
     */
    DataBaseHandler mydbTools = new DataBaseHandler(this);

    EditText codeValue;
    EditText codeName;
    Button saveCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glo_new_user_code);
        codeValue = findViewById(R.id.addCode_edit_text);
        codeName = findViewById(R.id.addName_edit_text);

        saveCodeButton = findViewById(R.id.glo_save_code);

        saveCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(codeValue.getText().toString())) {
                    Toast toast = Toast.makeText(GloNewUserCode.this, "please enter a code!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else if (TextUtils.isEmpty(codeName.getText().toString())) {
                    Toast toast = Toast.makeText(GloNewUserCode.this, "please enter your code's name!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else {
                    // No id is put in the map, unlike the edit screen's update; only the two texts
                    // are passed to putglocodes.
                    HashMap<String, String> codesMap = new HashMap<String, String>();
                    codesMap.put("codeValue", codeValue.getText().toString());
                    codesMap.put("codeName", codeName.getText().toString());
                    mydbTools.putglocodes(codesMap);
                    // Shown with the application context, which outlives this activity as it
                    // finishes just below.
                    Toast.makeText(getApplicationContext(), "Code Saved", Toast.LENGTH_LONG).show();
                    openCodeList(v);
                }
            }
            // Declared inside the listener, so startActivity and finish act on the enclosing
            // activity; finishing keeps the form out of the back stack.
            private void openCodeList(View v) {
                Intent intent = new Intent(getApplication(), UserGloCodes.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
