/*
 * Collects two names and hands them to Calculus under the extra keys "name1" and "name2", the same
 * keys the tests use when they start Calculus directly.
 */
package com.talraro.lovetester;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Start screen: two name fields and a button that opens Calculus with both names, an empty field
 * as "".
 */
public class MainActivity extends ActionBarActivity {
    EditText editName1;
    EditText editName2;
    Button buttonCalculate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // These lookups depend on the layout set just above; before setContentView they would find
        // nothing.
        editName1 = (EditText) findViewById(R.id.editName1);
        editName2 = (EditText) findViewById(R.id.editName2);
        buttonCalculate = (Button) findViewById(R.id.buttonCalculate);
        buttonCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the button is pressed, not in onCreate, so whatever was
                // typed at that moment is sent, converted to plain Strings.
                Intent openCalculus = new Intent(MainActivity.this, Calculus.class);
                openCalculus.putExtra("name1", editName1.getText().toString());
                openCalculus.putExtra("name2", editName2.getText().toString());
                startActivity(openCalculus);
            }
        });
    }
}
