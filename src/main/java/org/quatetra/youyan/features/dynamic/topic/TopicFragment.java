/*
 * Shows a searchable topic list and returns the tapped topic to its activity. The search box
 * passes each edit to the presenter, and the presenter answers through showTopics, which switches
 * between the list and a tip text. The presenter arrives through setPresenter before
 * onActivityCreated calls start, which loads the initial list. The clear icon and the cancel
 * button share onViewClick.
 */
package org.quatetra.youyan.features.dynamic.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.TopicAdapter;
import org.quatetra.youyan.bean.Topic;

public class TopicFragment extends Fragment implements TopicContract.TopicView{

    private TopicContract.TopicPresenter presenter;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.iv_clean)
    ImageView iv_clean;

    /**
     * Created on the first non-empty result and reused after that, so later results only replace
     * its items.
     */
    private TopicAdapter<Topic> adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        ButterKnife.bind(this, view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Topic topic=(Topic) adapter.getItem(position);
                // The topic goes back as an Intent extra under EXTRA_TOPIC with result code
                // RESULT_TOPIC, and then the activity closes.
                getActivity().setResult(TopicActivity.RESULT_TOPIC, new Intent().putExtra(TopicActivity.EXTRA_TOPIC, topic));
                getActivity().finish();
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, clearing included, starts a new search; empty text hides the clear
                // icon and searches with the same empty name that start uses.
                String str=String.valueOf(s);
                if(str.equals("")){
                    iv_clean.setVisibility(View.GONE);
                }else{
                    iv_clean.setVisibility(View.VISIBLE);
                }
                presenter.search(str);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            // Depends on setPresenter having already supplied the presenter; until then the presenter
            // field is null.
            presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreateView through the view binder's unbind.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.bt_cancel, R.id.iv_clean})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                getActivity().finish();
                break;
            case R.id.iv_clean:
                // Setting empty text triggers afterTextChanged, which hides this icon and searches
                // with an empty name.
                et_content.setText("");
                break;
        }
    }

    /**
     * The first call builds the adapter and attaches it to the list. Later calls replace its items
     * and refresh the list in place.
     */
    public void updateAdapter(List<Topic> topics){
        if (adapter==null){
            adapter=new TopicAdapter<>(topics,getContext());
            listView.setAdapter(adapter);
        }else{
            adapter.setItems(topics);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTopics(List<Topic> result) {
        // An empty result hides the list and shows the tip. The adapter keeps its previous items,
        // such as those from an earlier search.
        if(result.size()>0){
            tv_tip.setVisibility(View.GONE);
           listView.setVisibility(View.VISIBLE);
          updateAdapter(result);
        }else{
            listView.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(TopicContract.TopicPresenter value) {
        this.presenter=value;
    }

    public static TopicFragment newInstance(){
        return new TopicFragment();
    }
}
