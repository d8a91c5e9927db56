/*
 * Lists stored numbers from DatabaseClass, each row with message and call checkboxes and a delete
 * button. loadData reads every row into two lists kept in the same order: items for display and
 * numbers for writes. It then sets a new adapter. Toggling a checkbox writes that flag for the
 * row's number and updates its ListModel. Deleting removes the number and calls loadData again.
 * Each database action opens and closes its own DatabaseClass.
 */
package alnelia.photocallerscreen.callerscreen.Detailsystemdrow;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alnelia.photocallerscreen.callerscreen.R;

import java.util.ArrayList;

public class BlockedList extends Activity {
    private static final int CONTACT_PICKER_RESULT = 1001;
    ListView BlockList;
    DatabaseClass DC;
    CheckBox block_calls;
    Cursor c;
    String finalNum;
    private LinearLayout l_adView;
    private RelativeLayout nativeAdContainer;
    ListAdapter numberList;
    ArrayList<String> numbers;
    String phone;
    SharedPreferences sp;
    boolean cursorFlag = false;
    private ArrayList<ListModel> items = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        this.BlockList = findViewById(R.id.list_item_iterator);
        loadData();
    }

    /**
     * Column indexes come from the names at positions 0, 1 and 2 of columnName(), read as number,
     * message flag and call flag.
     */
    private void loadData() {
        try {
            this.DC = new DatabaseClass(this);
            this.DC.open();
            Cursor cursor = this.DC.getData();
            int num = cursor.getColumnIndex(this.DC.columnName()[0]);
            int msg = cursor.getColumnIndex(this.DC.columnName()[1]);
            int call = cursor.getColumnIndex(this.DC.columnName()[2]);
            this.numbers = new ArrayList<>();
            this.items = new ArrayList<>();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // A flag counts as set only when the stored string is exactly "1"; any other value
                // reads as false.
                this.items.add(new ListModel(cursor.getString(num), cursor.getString(msg).equals("1"), cursor.getString(call).equals("1")));
                // numbers gets the same entry at the same index as items, so a row position picks
                // both its display model and the key for database writes.
                this.numbers.add(cursor.getString(num));
            }
            cursor.close();
            this.DC.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        // Set outside the try, so the list gets an adapter even when reading fails part way.
        this.numberList = new ListAdapter();
        this.BlockList.setAdapter(this.numberList);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adapter over items, whose getItemId returns the position itself.
     */
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public ListAdapter() {
            this.inflater = BlockedList.this.getLayoutInflater();
        }

        public int getCount() {
            return BlockedList.this.items.size();
        }

        public Object getItem(int position) {
            return BlockedList.this.items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View vi, ViewGroup parent) {
            // Inflates a fresh row on every call instead of reusing vi, so every row gets new
            // listeners bound to its own position.
            View view = this.inflater.inflate(R.layout.items, null);
            ListModel listModel = BlockedList.this.items.get(position);
            ((TextView) view.findViewById(R.id.number)).setText(listModel.getNumber());
            CheckBox chkMsg = view.findViewById(R.id.chkMsg);
            CheckBox chkCall = view.findViewById(R.id.chkCall);
            ImageButton btnDelete = view.findViewById(R.id.btnDelete);
            // Initial states are set before the listeners are attached, so setting them triggers
            // no database write.
            chkMsg.setChecked(listModel.getMsg());
            chkCall.setChecked(listModel.getCall());
            chkMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle opens a new DatabaseClass and closes it after the write. The row's
                    // ListModel takes the new flag too, so a row that is drawn again shows it.
                    BlockedList.this.DC = new DatabaseClass(BlockedList.this);
                    BlockedList.this.DC.open();
                    BlockedList.this.DC.EditMSG(BlockedList.this.numbers.get(position), isChecked);
                    BlockedList.this.DC.close();
                    listModel.setMsg(isChecked);
                }
            });
            // Same steps as the message checkbox, applied to the call flag.
            chkCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BlockedList.this.DC = new DatabaseClass(BlockedList.this);
                    BlockedList.this.DC.open();
                    BlockedList.this.DC.EditCALL(BlockedList.this.numbers.get(position), isChecked);
                    BlockedList.this.DC.close();
                    listModel.setCall(isChecked);
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Reloading rebuilds both lists and sets a new adapter, so the remaining rows
                    // get positions that match the shortened lists.
                    BlockedList.this.DC = new DatabaseClass(BlockedList.this);
                    BlockedList.this.DC.open();
                    BlockedList.this.DC.DeleteData(BlockedList.this.numbers.get(position));
                    BlockedList.this.DC.close();
                    BlockedList.this.loadData();
                }
            });
            return view;
        }
    }
}
