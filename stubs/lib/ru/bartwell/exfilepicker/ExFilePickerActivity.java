/*
 * Stand-in for the ExFilePicker 1.x library (ru.bartwell.exfilepicker), which no registry serves:
 * a small directory picker. It lists the folders under external storage; a tap opens a folder,
 * ".." goes up, "选择" returns the open folder (its parent's path and its name) and "取消"
 * (with EnableCancelButton) returns nothing.
 */
package ru.bartwell.exfilepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ExFilePickerActivity extends Activity {
    private File current;
    private TextView pathView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        Button choose = new Button(this);
        choose.setText("选择");
        choose.setOnClickListener(v -> finishWith(current));
        root.addView(pathView);
        root.addView(choose);
        // EnableCancelButton is the only intent extra read here, so the library's other options,
        // such as the choice type or the single-item limit, have no effect in this stub.
        if (getIntent().getBooleanExtra("EnableCancelButton", false)) {
            Button cancel = new Button(this);
            cancel.setText("取消");
            cancel.setOnClickListener(v -> finish());
            root.addView(cancel);
        }
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = adapter.getItem(position);
            open("..".equals(name) ? current.getParentFile() : new File(current, name));
        });
        root.addView(list);
        setContentView(root);
        open(Environment.getExternalStorageDirectory());
    }

    private void open(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        ArrayList<String> names = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    names.add(f.getName());
                }
            }
        }
        Collections.sort(names);
        if (dir.getParentFile() != null) {
            names.add(0, "..");
        }
        adapter.clear();
        adapter.addAll(names);
    }

    private void finishWith(File dir) {
        ArrayList<String> names = new ArrayList<>();
        names.add(dir.getName());
        Intent data = new Intent();
        data.putExtra(ExFilePickerParcelObject.class.getCanonicalName(),
                new ExFilePickerParcelObject(dir.getParent() + "/", names, 1));
        setResult(RESULT_OK, data);
        finish();
    }
}
