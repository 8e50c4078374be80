/*
 * Browses the external storage folder tree one folder at a time, filtered by the suffix set that
 * onCreate picks from the "fileType" extra. show() is the one place that moves to a folder. It
 * records current, lists and sorts that folder into files, and copies the labels into the adapter
 * in the same order, so a row's position indexes straight into files. Taps on folders and the back
 * key both go through show(), while a tap on a file ends the activity with a result. Back stops
 * moving up once current is root, and the normal back handling then runs.
 */
package com.galteria.afilechooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 文件选择: lists the folders and files of the storage folder. Int extra "fileType" picks the
 * files shown: 1 audio, 10 documents (Word, and PowerPoint, which the same upload also takes),
 * anything else every file. A tap on a folder opens it, back goes up; a tap on a file answers
 * RESULT_OK with the file's Uri (Uri.fromFile) as the intent's data.
 */
public class FileChooserActivity3 extends Activity {

    /**
     * accepts() compares these against the lower-cased text after the last dot, so entries must be
     * lower case and carry no dot.
     */
    private static final String[] AUDIO = {"mp3", "3gp", "amr", "m4a", "wav"};
    private static final String[] DOCUMENT = {"doc", "docx", "ppt", "pptx"};

    private File root;
    /**
     * Folder on screen, set by each show() call; it is null only before the first one.
     */
    private File current;
    /**
     * Holds AUDIO, DOCUMENT or null, and null makes accepts() pass every file.
     */
    private String[] suffixes;
    /**
     * Entries in display order; ListView position N is files.get(N) because show() adds the
     * adapter rows in the same loop.
     */
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_chooser3);
        pathView = (TextView) findViewById(R.id.file_chooser_path);
        emptyView = findViewById(R.id.file_chooser_empty);
        ListView listView = (ListView) findViewById(R.id.file_chooser_list);
        listView.setEmptyView(emptyView);

        int fileType = getIntent().getIntExtra("fileType", 0);
        // Any other fileType, including the default 0 when the extra is missing, leaves suffixes
        // null so every file is listed.
        suffixes = fileType == 1 ? AUDIO : fileType == 10 ? DOCUMENT : null;

        // Starts empty and show() refills it; the backing ArrayList must be modifiable because
        // clear() and add() are called on the adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into files, since the adapter rows were added from it
                // in the same order.
                File file = files.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                    finish();
                }
            }
        });

        // Both the starting point and the upper limit for back navigation.
        root = Environment.getExternalStorageDirectory();
        show(root);
    }

    private void show(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        // Hidden entries are dropped, folders always pass, and files must pass accepts().
        File[] list = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.isHidden()) {
                    return false;
                }
                return file.isDirectory() || accepts(file.getName());
            }
        });
        files.clear();
        // listFiles returns null when dir can't be listed, which leaves files empty and shows the
        // empty view.
        if (list != null) {
            files.addAll(Arrays.asList(list));
        }
        // Folders first, then files, each by name.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // When one entry is a folder and the other is not, the folder wins whatever the
                // names, e.g. "zeta/" before "a.mp3". Otherwise the order ignores case, so "Music"
                // comes before "notes".
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        adapter.clear();
        for (File file : files) {
            // The trailing slash only marks folders in the label; the click handler reads the File
            // from files, never this text.
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        adapter.notifyDataSetChanged();
    }

    private boolean accepts(String name) {
        if (suffixes == null) {
            return true;
        }
        // For example "Talk.MP3" gives "mp3". With no dot, lastIndexOf is -1, so the whole
        // lower-cased name is compared.
        String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        for (String s : suffixes) {
            if (s.equals(suffix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Moves up one level unless already at root or at a folder with no parent; otherwise the
        // activity closes normally without setting a result.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
