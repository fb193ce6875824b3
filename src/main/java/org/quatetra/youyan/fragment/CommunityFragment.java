/*
 * Shows the user's community groups in a list and lets the user create new ones. On every start,
 * setupList installs an empty adapter and fetchGroups asks the group service for the groups. On
 * success the owned groups are placed before the joined ones and pushed into the adapter, with
 * ownGroupCount marking where the owned part ends. Tapping a row hands the group, that count and
 * the position to SessionUtils. The create-group dialog is built once and reused, and a successful
 * creation rebuilds the list.
 */
package org.quatetra.youyan.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.GroupAdapter;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.logic.service.IGroupService;
import org.quatetra.youyan.logic.service.impl.GroupServiceImpl;
import org.quatetra.youyan.model.Group;
import org.quatetra.youyan.bean.Result;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;

public class CommunityFragment extends Fragment {

    /**
     * Merged list shown by the adapter, with owned groups first and joined groups after them. Each
     * successful fetch replaces it whole, so click positions index straight into it.
     */
    List<Group> groups=new ArrayList<>();
    /**
     * Number of leading entries in groups that are owned. For example, 2 owned and 3 joined groups
     * give 5 rows, and only positions 0 and 1 are owned.
     */
    int ownGroupCount;

    @Bind(R.id.lv)
    ListView lv;

    @Bind(R.id.ll)
    LinearLayout parent;

    GroupAdapter groupAdapter;

    private View createGroupView;

    IGroupService groupService;

    Dialog createGroupDialog;
    Integer groupId;
    Integer groupIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_community_group, container, false);
        // Binding has to happen before anything touches lv, because setupList, called from
        // onStart, dereferences it.
        ButterKnife.bind(this, rootView);
        groupService=new GroupServiceImpl();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so coming back to the fragment refetches the groups and
        // installs a new adapter.
        setupList();
    }

    /**
     * 显示新建社群对话框
     */
    public void showCreateGroupDialog(){
        // The view, the dialog and the button listener are created only on the first call. Later
        // calls just show the same dialog, which still holds whatever name was typed before.
        if(createGroupView==null){
            createGroupView=getActivity().getLayoutInflater().inflate(R.layout.layout_community_create_group,null);
            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
            builder.setView(createGroupView);

            createGroupDialog=builder.create();
            Button btn_add=(Button)createGroupView.findViewById(R.id.bt_add_group);
            final EditText et_name=(EditText)createGroupView.findViewById(R.id.et_name);
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty name nothing is sent and the dialog stays open.
                    if (TextUtils.isEmpty(et_name.getText())) return;
                    //添加社群
                    groupService.group_add(et_name.getText().toString(), UserSession.nickName, UserSession.token, new CallBackBlock<Group>() {
                                @Override
                                public void onPreExecute() {
                                }

                                @Override
                                public void onPostExecute(CommonResult result, Group group) {
                                    // The dialog is hidden whatever the result code, but the list
                                    // is refreshed only when creation succeeded.
                                    createGroupDialog.hide();
                                    if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS) {
                                        setupList();
                                    }
                                }

                                @Override
                                public void onCancelled() {
                                }
                            });
                }
            });
        }
        createGroupDialog.show();
    }

    public void setupList(){
        // A fresh adapter with no data is installed first, so the list stays empty until the
        // fetchGroups callback fills it.
        groupAdapter=new GroupAdapter(getActivity(), null);
        lv.setAdapter(groupAdapter);
        fetchGroups();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // groups is read when the click happens, so the row maps to the list from the
                // latest successful fetch.
                SessionUtils.showGroupSession(getActivity(), groups.get(position), ownGroupCount, position);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 80 returning result code 81 rebuilds the list; any other pair is
        // ignored.
        if (requestCode == 80 && resultCode == 81) {
            setupList();
        }
    }

    private void fetchGroups(){
        groupService.group_get(UserSession.token, new CallBackBlock<Result>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(CommonResult result, Result grps) {
                // The result code, the body and its data all have to be present. Otherwise a toast
                // is shown, but only while the fragment is still attached to an activity.
                if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS && grps != null && grps.data != null) {
                    // Copying ogroups into a new list lets mgroups be appended without changing
                    // the response's own list.
                    groups = new ArrayList<>(grps.data.ogroups);
                    ownGroupCount = grps.data.ogroups.size();
                    groups.addAll(grps.data.mgroups);
                    groupAdapter.setAdapter(groups);
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "无法获取群列表", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled() {
            }
        });

    }


}
