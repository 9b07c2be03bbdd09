/*
 * Shows the device's phone contacts as a pickable list with an alphabet side bar. The fragment
 * loads contacts asynchronously from the contacts provider, sorted by the localized sort key. It
 * then normalizes each number, derives an uppercase first letter from the name's spelling, and
 * hands the list to a new adapter. Picks are toggled in the shared PickManager. The fragment
 * registers as its listener between onCreate and onDestroy and refreshes every row on each status
 * update. Side-bar letters scroll to the first row of that letter.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.AsyncQueryHandler;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.register.CharacterParser;
import cn.rongcloud.rce.kit.ui.widget.SideBar;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;

import java.util.ArrayList;

public class CallPhoneContactPickFragment extends Fragment
        implements PickManager.OnCheckStatusUpdateListener,
        View.OnClickListener,
        CallPhoneContactPickAdapter.OnItemClickListener,
        SideBar.OnTouchingLetterChangedListener {
    private SideBar sideBar;
    private ArrayList<PhoneContact> phoneContactsList = new ArrayList<>();
    private CharacterParser characterParser;
    private RecyclerView recyclerView;
    private CallPhoneContactPickAdapter adapter;
    private String selfPhone;
    private FrameLayout flContactsListView;
    private LinearLayout llEmptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so status updates reach the fragment for its
        // whole lifetime.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_activity_phone_contacts, container, false);
        initView(view);
        characterParser = CharacterParser.getInstance();
        return view;
    }

    /**
     * The query started here runs asynchronously. Until it completes, adapter is null, and the
     * callbacks that use it check for null.
     */
    private void initView(View view) {
        llEmptyLayout = view.findViewById(R.id.contacts_empty_layout);
        flContactsListView = view.findViewById(R.id.fl_list_view_phone_contact);
        recyclerView = view.findViewById(R.id.rce_list_view_phone_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sideBar = view.findViewById(R.id.sidrbar);
        sideBar.setOnTouchingLetterChangedListener(this);
        //初始化数据
        initData();
    }


    @Override
    public void onCheckStatusUpdate(String target) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    //获取系统通讯录联系人及电话
    private void initData() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
        };

        AsyncQueryHandler asyncQueryHandler = new AsyncQueryHandler(getActivity().getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                // The list is cleared before refilling, so a repeated query replaces the contacts
                // instead of appending to them.
                phoneContactsList.clear();
                if (null != cursor && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        //联系人名称
                        String name = cursor.getString(1);
                        String phone = cursor.getString(2).trim();
                        String temp;
                        // Inner spaces are removed, so "138 0000 1111" becomes "13800001111" and
                        // can match the adapter's number pattern.
                        if (phone.contains(" ")) {
                            String[] phoneNumSpace = phone.split(" ");
                            temp = "";
                            for (String s : phoneNumSpace) {
                                temp += s;
                            }
                        } else {
                            temp = phone;
                        }
                        int contactId = cursor.getInt(4);
                        String photoUri = cursor.getString(5);
                        String lookUpKey = cursor.getString(6);
                        PhoneContact contact = new PhoneContact();
                        contact.setDisplayName(name);
                        contact.setPhoneNum(temp);
                        contact.setContactId(contactId);
                        contact.setPhotoUri(photoUri);
                        contact.setLookUpKey(lookUpKey);
                        // The first character of the name's spelling is uppercased. Names whose
                        // spelling starts with anything other than A to Z are grouped under "#".
                        String firstChar = characterParser.getSelling(contact.getDisplayName()).substring(0, 1).toUpperCase();
                        if (firstChar.matches("[A-Z]")) {
                            contact.setFirstChar(firstChar.toUpperCase());
                        } else {
                            contact.setFirstChar("#");
                        }
                        phoneContactsList.add(contact);
                    }
                    cursor.close();
                    // A new adapter is created from the finished list. Its section headers assume
                    // the sort order supplied by the query.
                    initRecyclerView();
                    llEmptyLayout.setVisibility(View.GONE);
                    flContactsListView.setVisibility(View.VISIBLE);
                } else {
                    // A null or empty cursor shows the empty layout instead of the list.
                    llEmptyLayout.setVisibility(View.VISIBLE);
                    flContactsListView.setVisibility(View.GONE);
                }
            }
        };
        // Token 0 and a null cookie are passed; the completion callback ignores both.
        asyncQueryHandler.startQuery(0, null, uri, projection, null, null,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
    }

    private void initRecyclerView() {
        adapter = new CallPhoneContactPickAdapter(getActivity(), phoneContactsList, this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onOnItemClick(PhoneContact phoneContact) {
        // Toggles the pick: a checked contact becomes unchecked and the reverse. Row redraws come
        // from onCheckStatusUpdate, not from here.
        boolean select = !PickManager.getInstance().getCheckedPhoneContacts().contains(phoneContact);
        PickManager.getInstance().toCheckPhoneContact(phoneContact, select);
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Letters touched before the contacts have loaded are ignored.
        if (adapter == null) {
            return;
        }
        //该字母首次出现的位置
        int position = adapter.getFirstCharPosition(letter);
        recyclerView.scrollToPosition(position);
    }
}
