/*
 * Lets the user write a custom training item with a title and a body and store it in the local
 * database. The save button checks that neither field is empty, builds a TrainContent record,
 * saves it and clears the fields. The clear button only empties the two fields.
 */
package org.quatetra.youyan.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.utils.AppUtils;
import org.quatetra.youyan.bean.Category;
import org.quatetra.youyan.model.TrainContent;

public class DIYFragment extends Fragment {

    @Bind(R.id.edtTxt_title)
    public EditText edtTxtTitle;

    @Bind(R.id.spn_category)
    public Spinner spnCategory;

    @Bind(R.id.edtTxt_content)
    public EditText edtTxtContent;

    private TrainContent trainContent;

    private List<Category> categories=new ArrayList<>();

    private int categoryIndex=0;

    ProgressDialog progressDialog;

    private Handler handler=new DiyHandler(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_diy, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @OnClick(R.id.btn_save)
    public void onSave(View v){
        if(validateInput()){
            saveContent();
        }
    }

    @OnClick(R.id.btn_empty_content)
    public void emptyContent(View v){
        clearInputs();
    }

    public void clearInputs(){
        edtTxtTitle.setText("");
        edtTxtContent.setText("");
    }

    public boolean validateInput(){
        boolean pass=true;
        // Only exact empty strings fail, so a title made of spaces passes. Both fields are checked
        // together, and one toast covers either case.
        if(edtTxtTitle.getText().toString().equals("")||edtTxtContent.getText().toString().equals("")){
            AppUtils.showToast("标题或者内容不能为空",getActivity());
            pass=false;
        }
        return pass;
    }


    /**
     * 保存自定义训练内容
     */
    public void saveContent(){
        long uid= AppUtils.getUserId(getActivity());

        trainContent=new TrainContent();
        // The category is always 1, and IsVisible is set to 1, which the desk screen's query
        // requires before it lists the item.
        trainContent.CategoryID=1;
        trainContent.UserID=uid;
        trainContent.Title=edtTxtTitle.getText().toString();
        trainContent.Content=edtTxtContent.getText().toString();
        trainContent.IsVisible=1;

        // Breif holds at most the first 30 characters. A 45-character body keeps characters 0 to
        // 29, while a 20-character body is used whole.
        if(trainContent.Content.length()>30)
            trainContent.Breif=trainContent.Content.substring(0,30);
        else
            trainContent.Breif=trainContent.Content;

        Calendar calendar=Calendar.getInstance();
        trainContent.CreateDate= AppUtils.formatDate(calendar.getTime());
        long userId= AppUtils.getUserId(this.getActivity());
        // DownloadUserID is the column the desk screen filters on, so this ties the new item to
        // the current user's desk.
        trainContent.DownloadUserID=userId;

        // If saving throws, the exception is only printed: no toast appears and the inputs are
        // kept.
        try{
            trainContent.save();
            AppUtils.showToast("保存成功",getActivity());
            clearInputs();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
