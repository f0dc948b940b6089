/*
 * Shows the signed-in user's profile from the server and lets the user edit and save it, switch
 * between a read-only panel and an edit panel, upload a new avatar, change the app language and
 * delete the account. onCreate wires every view and listener and fills per-continent country lists
 * from a bundled JSON asset. It then calls getProfile, whose response fills both panels and the
 * shared fields currentHeight, currentWeight, currentGender, unitOfMeasurement and currentList.
 * Height and weight are held in whatever unit is showing: the metric and imperial toggles re-range
 * the pickers and convert the held values, and saving passes imperial picker values through
 * ProfilePreset.toCm and toKg before sending. A successful save stores the raw response as
 * userData, then either restarts at MainActivity when the language changed or returns to the
 * read-only panel, which fetches the profile again.
 */
package com.pelvira.fitdisplay2.controller;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.ApiHelper.ImageData;
import com.pelvira.fitdisplay2.ProfilePreset;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.DeleteData;
import com.pelvira.fitdisplay2.http.response.LanguageData;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.UploadAvatarData;
import com.pelvira.fitdisplay2.model.CountryContinentData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.model.WriteCommand;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.view.IBottomBarBtnOnClick;
import com.pelvira.fitdisplay2.view.PrivacySettingView;
import com.pelvira.fitdisplay2.view.RoundedBarChart;
import com.pelvira.fitdisplay2.view.ToggleButtonEditProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditProfileActivity extends BaseActivity implements OnChartValueSelectedListener {

    public static final String TAG = EditProfileActivity.class.getSimpleName();
    private List<WriteCommand> commandList = new ArrayList<>();

    private RoundedBarChart chart;

    protected Typeface tfLight;

    private SwipeRefreshLayout swipe_refresh_layout;

    private View edit_btn,save_btn,back_btn;
    private TextView name,account,nick_name,age,gender,measurement,height,weight,continents,region,language,password;
    private EditText first_name_text,last_name_text,nick_name_text;
    private View profile_view, profile_edit_view;
    private View profile;

    private SimpleDraweeView img_thumb;
    private View edit_icon,thumbView;
    /**
     * Index into the parallel language, country and country_values arrays for the language stored
     * on the device when the screen opened; save compares it with currentLanguage to decide
     * whether the app must restart.
     */
    private int languageIndex = 0;

    /**
     * Server file path of an avatar uploaded in this screen, set in onActivityResult; it is null
     * until an upload succeeds and is passed as the avatar argument on save.
     */
    private String avatar;
    /**
     * Signed URL returned with the same upload; it is kept beside avatar and used only for
     * display.
     */
    private String avatarSign;

    private NumberPicker age_picker,weight_picker,height_picker;
    private View age_view,age_btn,age_save_btn,close_btn,age_close_btn,weight_save_btn,height_save_btn,weight_close_btn,height_close_btn,delete_account,
            weight_view,height_view,delete_account_view,delete_close_btn,delete_btn;
    private TextView age_edit_text,weight_text,height_text,weight_title,height_title;

    private View changePwd;

    private String[] heightList,arrayStringYear,arrayStringMonth,arrayStringDate,weightList_kg,weightList_lbs;

    private View gender_male,gender_female,gender_notprovided;
    private View unit_metric,unit_imperial;

    /**
     * Index 0 is a placeholder and 1 to 7 are continent names. The same indices pick the country
     * list in the continent spinner listener and in getProfile, and each name must equal the
     * continent value in the country asset for its countries to be grouped.
     */
    private String[] continentList;

    private Spinner spinner_continent,spinner_region,spinner_language;
    /**
     * Country names per continent, filled once in onCreate from the asset and kept in asset order.
     */
    private List<String> asiaList = new ArrayList<>();
    private List<String> africaList = new ArrayList<>();
    private List<String> oceaniaList = new ArrayList<>();
    private List<String> northAmericaList = new ArrayList<>();
    private List<String> southAmericaList = new ArrayList<>();
    private List<String> antarcticaList = new ArrayList<>();
    private List<String> europeList = new ArrayList<>();
    /**
     * Country list of the user's saved continent, chosen by getProfile; the edit button's delayed
     * task searches it for the saved region. It is the same list object the continent listener
     * hands to the region adapter, so its indices match the region spinner.
     */
    private List<String> currentList = new ArrayList<>();
    /**
     * Empty list shown in the region spinner while the placeholder continent is chosen.
     */
    private List<String> tempList;

    /**
     * Last texts shown in the region and continent spinners, sent as they are on save.
     */
    private String currentRegion,currentContinent;
    /**
     * Parallel lists read from resources: language code, country code and display name share one
     * index.
     */
    private List<String> languageCodeList, countryCodeList,languageList;

    private ToggleButtonEditProfile genderBtn,unitBtn;
    /**
     * Gender code 0, 1 or 2, in the same order as the gender buttons and the labels set in
     * getProfile.
     */
    private int currentGender;
    /**
     * currentHeight and currentWeight hold picker values in the unit now showing, metric or
     * imperial; currentLanguage is the language spinner position.
     */
    private int currentWeight,currentHeight,currentLanguage;
    /**
     * 0 for metric, 1 for imperial; it picks picker ranges, unit labels and whether save converts
     * the picker values.
     */
    private int unitOfMeasurement;

    private TextView mPrivacy;
    private PrivacySettingView mPrivacySettingView;

    /**
     * Latest profile response, read by the edit button's region lookup and by getProfile's
     * language match.
     */
    private ProfileData profileData;

    private View accoutLayout,passwordLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // The delete confirmation panel is only shown and hidden here; the request itself goes out
        // from its delete button.
        delete_account_view = findViewById(R.id.delete_account_view);

        delete_close_btn = findViewById(R.id.delete_close_btn);
        delete_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_account_view.setVisibility(View.GONE);
            }
        });

        delete_btn = findViewById(R.id.delete_btn);
        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the delete request. On a success flag it drops the stored token and
                // encrypted user data, starts MainActivity and finishes the main page instance
                // referenced by MainPageActivity.ct. An unsuccessful response changes nothing and
                // shows no message.
                ApiHelper.getInstance().setDeleteAccount(EditProfileActivity.this, new DataProxy.ResponseRawListener() {
                    @Override
                    public void onError(int errorId, String msg) {
                        Helper.toast(EditProfileActivity.this, msg);
                    }

                    @Override
                    public boolean onDataResponse(String raw) {

                        Gson gson = new Gson();
                        DeleteData m = gson.fromJson(raw, DeleteData.class);
                        Helper.log(TAG, "LoginData=" + m);

                        if (!m.isSuccess()) {
                            return false;
                        }

                        Helper.setToken(AppApplication.getContext(), null);
                        SPUtils.getInstance().encryptString("userData", null);
                        Intent intent = new Intent(AppApplication.getContext(), MainActivity.class);
                        startActivity(intent);
                        ((MainPageActivity) MainPageActivity.ct).finish();
                        return false;
                    }
                });
            }
        });

        edit_icon = findViewById(R.id.edit_icon);

        img_thumb = findViewById(R.id.img_thumb);

        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        // The pull-to-refresh gesture is turned off for this screen.
        swipe_refresh_layout.setEnabled(false);

        spinner_continent = findViewById(R.id.spinner_continent);
        spinner_region = findViewById(R.id.spinner_city);
        spinner_language = findViewById(R.id.spinner_language);

        gender_male = findViewById(R.id.gender_male);
        gender_female = findViewById(R.id.gender_female);
        gender_notprovided = findViewById(R.id.gender_notprovided);

        unit_imperial = findViewById(R.id.unit_imperial);
        unit_metric = findViewById(R.id.unit_metric);

        age_picker = findViewById(R.id.age_picker);
        weight_picker = findViewById(R.id.weight_picker);
        height_picker = findViewById(R.id.height_picker);

        age_view = findViewById(R.id.age_view);
        age_edit_text = findViewById(R.id.age_edit_text);
        age_btn = findViewById(R.id.age_btn);
        weight_save_btn = findViewById(R.id.weight_save_btn);
        height_save_btn = findViewById(R.id.height_save_btn);
        height_view = findViewById(R.id.height_view);
        weight_view = findViewById(R.id.weight_view);
        height_text = findViewById(R.id.height_text);
        height_title = findViewById(R.id.height_title);
        weight_text = findViewById(R.id.weight_text);
        weight_title = findViewById(R.id.weight_title);
        // Opens the weight panel with a title unit matching unitOfMeasurement and the picker at
        // currentWeight, which is already held in that unit.
        weight_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String weightStr = getResources().getString(R.string.Weight);
                if (unitOfMeasurement == 0) {
                    weight_title.setText(weightStr + "(kg)");
                } else {
                    weight_title.setText(weightStr + "(lbs)");
                }
                weight_view.setVisibility(View.VISIBLE);
                weight_picker.setValue(currentWeight);
            }
        });
        // Each panel holds its own close_btn, so the lookup is scoped to the panel view to reach
        // the right one.
        weight_close_btn = weight_view.findViewById(R.id.close_btn);
        weight_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weight_view.setVisibility(View.GONE);
            }
        });
        // Same as the weight panel: title unit from unitOfMeasurement, picker set to currentHeight
        // in the unit now showing.
        height_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String heightStr = getResources().getString(R.string.Height);
                if (unitOfMeasurement == 0) {
                    height_title.setText(heightStr + "(cm)");
                } else {
                    height_title.setText(heightStr + "(ft)");
                }
                height_view.setVisibility(View.VISIBLE);
                height_picker.setValue(currentHeight);
            }
        });

        height_close_btn = height_view.findViewById(R.id.close_btn);
        height_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                height_view.setVisibility(View.GONE);
            }
        });
        changePwd = findViewById(R.id.changePwd);
        changePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AppApplication.getContext(), ChangePwdActivity.class);
                startActivity(intent);
            }
        });

        // languageCodeList and countryCodeList come from the language and country arrays;
        // languageData is the language saved on the device, used further down to find
        // languageIndex.
        Gson gson = new Gson();
        languageCodeList = Arrays.asList(getResources().getStringArray(R.array.language));
        countryCodeList = Arrays.asList(getResources().getStringArray(R.array.country));

        String languageStr = Helper.getLanguageObj(AppApplication.getContext());
        LanguageData languageData = gson.fromJson(languageStr, LanguageData.class);

        // Opens the age panel with the picker set to the age in the edit field, which getProfile
        // fills from the saved birthday.
        age_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                age_picker.setValue(Integer.parseInt(age_edit_text.getText().toString()));
                age_view.setVisibility(View.VISIBLE);
            }
        });

        age_save_btn = findViewById(R.id.age_save_btn);
        // Copies the picked age into the edit field only; save later turns that text into a
        // birthday with ageToBirthDay.
        age_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.log(TAG, "=-=-=-=-=-=-==-=-" + age_picker.getValue());
                age_edit_text.setText(String.valueOf(age_picker.getValue()));
                age_view.setVisibility(View.GONE);
            }
        });

        age_close_btn = age_view.findViewById(R.id.close_btn);
        age_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                age_view.setVisibility(View.GONE);
            }
        });

        // Only reveals the confirmation panel; nothing is sent until its delete button is tapped.
        delete_account = findViewById(R.id.delete_account);
        delete_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                delete_account_view.setVisibility(View.VISIBLE);
            }
        });

        // Every read-only label starts blank until getProfile's response fills it.
        name = findViewById(R.id.name);
        name.setText("");
        account = findViewById(R.id.account);
        account.setText("");
        nick_name = findViewById(R.id.nick_name);
        nick_name.setText("");
        age = findViewById(R.id.age);
        age.setText("");
        gender = findViewById(R.id.gender);
        gender.setText("");
        measurement = findViewById(R.id.measurement);
        measurement.setText("");
        height = findViewById(R.id.height);
        height.setText("");
        weight = findViewById(R.id.weight);
        weight.setText("");
        continents = findViewById(R.id.continents);
        continents.setText("");
        region = findViewById(R.id.region);
        region.setText("");
        language = findViewById(R.id.language);
        language.setText("");
        password = findViewById(R.id.password);
        password.setText("");

        first_name_text = findViewById(R.id.first_name_text);
        last_name_text = findViewById(R.id.last_name_text);
        nick_name_text = findViewById(R.id.nick_name_text);

        // Looked up from the whole activity, this returns the first close_btn found in the view
        // tree; its handler hides the age panel.
        close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                age_view.setVisibility(View.GONE);
            }
        });

        profile_view = findViewById(R.id.profile_view);
        profile_edit_view = findViewById(R.id.profile_edit_view);

        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        save_btn = findViewById(R.id.save_btn);
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These caches are cleared on every save attempt, before the request goes out, so
                // even a save that later fails drops them.
                Helper.setFeatureWorkoutDistanceObj(AppApplication.getContext(), null);//workout tips內Distance Measurement資料
                Helper.setFeatureWorkoutSpeedObj(AppApplication.getContext(), null);//workout tips內Speed Measurement資料
                Helper.setPaceSegmentationObj(AppApplication.getContext(), null);//workout tips內Pace Segmentation資料

                // Metric picker values are sent unchanged; imperial ones go through
                // ProfilePreset.toCm and toKg first, the same conversions measurement0 uses when
                // switching back to metric.
                int weight = 0;
                int height = 0;
                // The language code at the spinner position is sent with the profile and, if it
                // differs from languageIndex, also becomes the device language.
                final String language = languageCodeList.get(currentLanguage);

                if (unitOfMeasurement == 0) {

                    height = height_picker.getValue();
                    weight = weight_picker.getValue();
                } else {
                    height = ProfilePreset.toCm(height_picker.getValue());
                    weight = ProfilePreset.toKg(weight_picker.getValue());

                }

                // Reads the name fields, spinner picks, gender, age-derived birthday and privacy
                // switch at tap time. avatar is null unless a photo was uploaded in this screen,
                // and privacy goes as 1 for on and 0 for off.
                ApiHelper.getInstance().setProfile(EditProfileActivity.this, String.valueOf(first_name_text.getText()), String.valueOf(last_name_text.getText()), String.valueOf(nick_name_text.getText()),
                        currentContinent, currentRegion, language, avatar, true, currentGender, ageToBirthDay(String.valueOf(age_edit_text.getText())), height, weight
                        , unitOfMeasurement, mPrivacySettingView.mIsPrivacy ? 1 : 0, new DataProxy.ResponseRawListener() {
                    @Override
                    public void onError(int errorId, String msg) {
                        Helper.toast(EditProfileActivity.this, msg);
                    }

                    @Override
                    public boolean onDataResponse(String raw) {

                        Gson gson = new Gson();
                        ProfileData m = gson.fromJson(raw, ProfileData.class);
                        Helper.log(TAG, "LoginData=" + m);

                        if (!m.isSuccess()) {
                            return false;
                        }

                        // Only a success response replaces the stored encrypted userData.
                        SPUtils.getInstance().encryptString("userData", raw);

                        //判断语言是否有更新，有更新則回到主頁restart
                        if (languageIndex != currentLanguage) {

                            // Writes the new language code with the country code at the same index
                            // as the saved language object, then restarts at MainActivity and
                            // finishes the main page.
                            LanguageData languageData = new LanguageData();
                            languageData.setLanguage(language);
                            languageData.setCountry(countryCodeList.get(currentLanguage));
                            String USER_DATA_temp = gson.toJson(languageData);
                            Helper.setLanguageObj(AppApplication.getContext(), USER_DATA_temp);
                            Intent intent = new Intent(AppApplication.getContext(), MainActivity.class);
                            startActivity(intent);
                            ((MainPageActivity) MainPageActivity.ct).finish();
                            return false;

                        } else {
                            // The language is unchanged: switch back to the read-only panel, which
                            // fetches the profile again so it shows the saved values.
                            backToProfileView();
                        }
                        return false;
                    }
                });
            }
        });

        profile = findViewById(R.id.profile);
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The avatar can be changed only in edit mode, which is when edit_icon is visible.
                // Without storage-read permission the tap only requests it with request code 1;
                // with it, the photo screen opens with request code 33, which onActivityResult
                // checks.
                if (edit_icon.getVisibility() == View.VISIBLE) {

                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//判断是否有相册权限
                        ActivityCompat.requestPermissions(EditProfileActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        Intent intent = new Intent(AppApplication.getContext(), TakeCameraPhotoActivity.class);
                        startActivityForResult(intent, 33);
                    }
                }
            }
        });


        // Age covers 18 to 99, which is 82 values; NumberPicker needs the displayed labels array
        // to hold at least max − min + 1 entries.
        age_picker.setMinValue(18);
        age_picker.setMaxValue(99);
        String[] ageRange = ProfilePreset.Companion.getAgeRange();
        age_picker.setDisplayedValues(ageRange);
        //picker 循环构架
        age_picker.setWrapSelectorWheel(false);
        age_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        age_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });

        /**-----------------height-------------------*/
        String[] heightRange = ProfilePreset.Companion.getHeightRange();

        // Metric height covers 150 to 220, 71 values, and the label array must cover that many.
        height_picker.setMinValue(150);
        height_picker.setMaxValue(220);
        height_picker.setDisplayedValues(heightRange);
        height_picker.setWrapSelectorWheel(false);
        height_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        height_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });

        Helper.log(TAG, "speed_num_txt==" + height_text.getText());

        /**-----------------weight-------------------*/
        String[] weightRange = ProfilePreset.Companion.getWeightRange();
        weight_picker.setDisplayedValues(null);//先清空数据，否则会出现数组越界异常，走马灯，闪退
        // Metric weight covers 23 to 227, 205 values.
        weight_picker.setMinValue(23);
        weight_picker.setMaxValue(227);
        weight_picker.setDisplayedValues(weightRange);
        weight_picker.setWrapSelectorWheel(false);
        weight_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        weight_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });

        Helper.log(TAG, "speed_num_txt==" + weight_text.getText());


        // Keeps the picked weight in the unit now showing and labels it with kg or lbs to match.
        weight_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentWeight = weight_picker.getValue();
                String str = unitOfMeasurement == 0 ? " kg" : " lbs";
                weight_text.setText(currentWeight + str);
                weight_view.setVisibility(View.GONE);
            }
        });

        // In imperial mode the held value is the raw picker value while the label goes through
        // ProfilePreset.toFoot, so the label text is not the number kept in currentHeight.
        height_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentHeight = height_picker.getValue();
                String str = unitOfMeasurement == 0 ? " cm" : " ft";
                String height = unitOfMeasurement == 0 ? currentHeight + str : ProfilePreset.toFoot(height_picker.getValue()) + str;
                height_text.setText(height);
                height_view.setVisibility(View.GONE);
            }
        });


        // The order here must match the switch in the continent listener and the index mapping in
        // getProfile.
        continentList = new String[8];
        continentList[0] = "Choose Continent";
        continentList[1] = "Asia";
        continentList[2] = "Africa";
        continentList[3] = "Oceania";
        continentList[4] = "North America";
        continentList[5] = "South America";
        continentList[6] = "Antarctica";
        continentList[7] = "Europe";


        // Switches panels, then after 100 ms selects the saved region within currentList. The
        // delay lets the region choice land after the continent listener has replaced the region
        // adapter and reset it to index 0. With no saved region or no match, the first country
        // stays selected; with duplicate names the last match wins, since the loop does not stop.
        edit_btn = findViewById(R.id.edit_btn);
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                enterProfileEditView();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //要執行的內容

                        if (profileData != null) {
                            if (profileData.getData().getUser().getRegion() != null) {

                                for (int i = 0; i < currentList.size(); i++) {

                                    if (currentList.get(i).compareTo(profileData.getData().getUser().getRegion()) == 0) {
                                        spinner_region.setSelection(i);
                                    }
                                }
                            }
                        }
                    }
                }, 100);//延遲時間
            }
        });

        // Groups each country in the bundled asset under its continent name; an entry whose
        // continent matches none of continentList[1] to [7] is dropped.
        String country = Helper.loadJSONFromAsset(this, "country-by-continent.json");

        CountryContinentData[] datas = gson.fromJson(country, CountryContinentData[].class);

        for (int i = 0; i < datas.length; i++) {

            if (datas[i].getContinent().compareTo(continentList[1]) == 0) {
                asiaList.add(datas[i].getCountry());
            } else if (datas[i].getContinent().compareTo(continentList[2]) == 0) {
                africaList.add(datas[i].getCountry());
            } else if (datas[i].getContinent().compareTo(continentList[3]) == 0) {
                oceaniaList.add(datas[i].getCountry());
            } else if (datas[i].getContinent().compareTo(continentList[4]) == 0) {
                northAmericaList.add(datas[i].getCountry());
            } else if (datas[i].getContinent().compareTo(continentList[5]) == 0) {
                southAmericaList.add(datas[i].getCountry());
            } else if (datas[i].getContinent().compareTo(continentList[6]) == 0) {
                antarcticaList.add(datas[i].getCountry());
            } else if (datas[i].getContinent().compareTo(continentList[7]) == 0) {
                europeList.add(datas[i].getCountry());
            }
        }

        // Empty list shown for the placeholder continent at position 0.
        tempList = new ArrayList<>();
        ArrayAdapter<String> adapter_continent = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, continentList);
        // 设置下拉列表的风格
        adapter_continent.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        spinner_continent.setAdapter(adapter_continent);
        spinner_continent.setSelection(0);

        //第一个Spinner条目被选中后调用
        spinner_continent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Helper.log(TAG, "++++" + parent.getSelectedItem().toString());

                // currentContinent takes the shown text, so choosing position 0 makes the
                // placeholder text the value.
                currentContinent = parent.getSelectedItem().toString();

                //通过getSelectedView获取第一个Spinner中被选中的那个条目
                ((TextView) spinner_continent.getSelectedView()).setTextColor(getResources().getColor(R.color.black));
                ((TextView) spinner_continent.getSelectedView()).setTextSize(16.0f);

                // Each position swaps the region spinner to a new adapter on that continent's list
                // and selects its first entry, so picking a continent always resets the region;
                // position 0 shows the empty tempList.
                switch (position) {

                    case 0:
                        //数组
                        ArrayAdapter<String> adapter_region0 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, tempList);
                        // 设置下拉列表的风格
                        adapter_region0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // 将adapter 添加到spinner中
                        spinner_region.setAdapter(adapter_region0);
                        spinner_region.setSelection(0);
                        break;
                    case 1:
                        //数组
                        ArrayAdapter<String> adapter_region1 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, asiaList);
                        // 设置下拉列表的风格
                        adapter_region1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // 将adapter 添加到spinner中
                        spinner_region.setAdapter(adapter_region1);
                        spinner_region.setSelection(0);
                        break;
                    case 2:
                        //数组
                        ArrayAdapter<String> adapter_region2 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, africaList);
                        // 设置下拉列表的风格
                        adapter_region2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // 将adapter 添加到spinner中
                        spinner_region.setAdapter(adapter_region2);
                        spinner_region.setSelection(0);
                        break;
                    case 3:
                        //数组
                        ArrayAdapter<String> adapter_region3 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, oceaniaList);
                        // 设置下拉列表的风格
                        adapter_region3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // 将adapter 添加到spinner中
                        spinner_region.setAdapter(adapter_region3);
                        spinner_region.setSelection(0);
                        break;
                    case 4:
                        //数组
                        ArrayAdapter<String> adapter_region4 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, northAmericaList);
                        // 设置下拉列表的风格
                        adapter_region4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // 将adapter 添加到spinner中
                        spinner_region.setAdapter(adapter_region4);
                        spinner_region.setSelection(0);
                        break;
                    case 5:
                        //数组
                        ArrayAdapter<String> adapter_region5 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, southAmericaList);
                        // 设置下拉列表的风格
                        adapter_region5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // 将adapter 添加到spinner中
                        spinner_region.setAdapter(adapter_region5);
                        spinner_region.setSelection(0);
                        break;
                    case 6:
                        //数组
                        ArrayAdapter<String> adapter_region6 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, antarcticaList);
                        // 设置下拉列表的风格
                        adapter_region6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // 将adapter 添加到spinner中
                        spinner_region.setAdapter(adapter_region6);
                        spinner_region.setSelection(0);
                        break;
                    case 7:
                        //数组
                        ArrayAdapter<String> adapter_region7 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, europeList);
                        // 设置下拉列表的风格
                        adapter_region7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // 将adapter 添加到spinner中
                        spinner_region.setAdapter(adapter_region7);
                        spinner_region.setSelection(0);
                        break;

                }


            }

            public void onNothingSelected(AdapterView<?> arg0) {
                //通过getSelectedView获取第一个Spinner中被选中的那个条目
                ((TextView) spinner_continent.getSelectedView()).setTextColor(getResources().getColor(R.color.black));
                ((TextView) spinner_continent.getSelectedView()).setTextSize(16.0f);
            }
        });



        spinner_region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Helper.log(TAG, "++++" + parent.getSelectedItem().toString());

                // currentRegion follows the region spinner, including the automatic selection of
                // index 0 after each continent change.
                currentRegion = parent.getSelectedItem().toString();
                if (spinner_region == null) {

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**-----------------spinner_language-------------------*/

        languageList = new ArrayList<>();

        // languageList holds the display names; the loop below reads languageCodeList and
        // countryCodeList at the same index, so both arrays must be at least as long as
        // country_values.
        languageList = Arrays.asList(getResources().getStringArray(R.array.country_values));

        // Finds languageIndex: an entry matches when its language code equals the saved one and
        // its country code is empty or equals the saved country. Each match overwrites the
        // previous one, so the last matching entry wins; with a code-only entry at 3 and an exact
        // code-and-country entry at 5, index 5 is chosen, and in the reverse order the code-only
        // entry would win. No match keeps 0.
        for (int i = 0; i < languageList.size(); i++) {

            if (languageCodeList.get(i).compareTo(languageData.getLanguage()) == 0 && countryCodeList.get(i).length() == 0) {
                languageIndex = i;
            } else if (languageCodeList.get(i).compareTo(languageData.getLanguage()) == 0 && countryCodeList.get(i).compareTo(languageData.getCountry()) == 0) {
                languageIndex = i;
            }
        }

        language.setText(languageList.get(languageIndex));

        //数组
        ArrayAdapter<String> adapter_language = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, languageList);
        // 设置下拉列表的风格
        adapter_language.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        spinner_language.setAdapter(adapter_language);
        // The spinner starts at the saved language; currentLanguage changes only through the
        // listener below, and save compares it with languageIndex.
        spinner_language.setSelection(languageIndex);

        //第一个Spinner条目被选中后调用
        spinner_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Helper.log(TAG, "++++" + parent.getSelectedItem().toString());

                currentLanguage = position;

                //通过getSelectedView获取第一个Spinner中被选中的那个条目
                ((TextView) spinner_language.getSelectedView()).setTextColor(getResources().getColor(R.color.black));
                ((TextView) spinner_language.getSelectedView()).setTextSize(16.0f);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
                //通过getSelectedView获取第一个Spinner中被选中的那个条目
                ((TextView) spinner_language.getSelectedView()).setTextColor(getResources().getColor(R.color.black));
                ((TextView) spinner_language.getSelectedView()).setTextSize(16.0f);
            }
        });

        ArrayList<View> genderBtnViewList = new ArrayList<>();
        genderBtnViewList.add(gender_male);
        genderBtnViewList.add(gender_female);
        genderBtnViewList.add(gender_notprovided);

        // The toggle reports the tapped index; 0, 1 and 2 map straight to the gender codes used in
        // getProfile.
        IBottomBarBtnOnClick iBottomBarBtnOnClick = new IBottomBarBtnOnClick() {
            @Override
            public void btnOnClick(int currentClick, boolean isDoubleClick) {

                switch (currentClick) {
                    case 0:
                        currentGender = 0;
                        break;
                    case 1:
                        currentGender = 1;
                        break;
                    case 2:
                        currentGender = 2;
                        break;
                }

            }


        };

        genderBtn = new ToggleButtonEditProfile(this, genderBtnViewList, iBottomBarBtnOnClick) {
        };
        // Male is shown selected until getProfile applies the saved gender.
        genderBtn.setClick(0, false);

        ArrayList<View> unitBtnViewList = new ArrayList<>();
        unitBtnViewList.add(unit_metric);
        unitBtnViewList.add(unit_imperial);

        // Tapping the unit already active returns at once. Otherwise measurement0 or measurement1
        // re-ranges the pickers and converts the held values, and the picker values are read back
        // so currentHeight and currentWeight end up in the new unit too.
        IBottomBarBtnOnClick iBottomBarBtnOnClick1 = new IBottomBarBtnOnClick() {
            @Override
            public void btnOnClick(int currentClick, boolean isDoubleClick) {

                switch (currentClick) {
                    case 0:

                        if (unitOfMeasurement == 0) {
                            return;
                        }

                        //工具 把公制转换
                        measurement0();

                        break;
                    case 1:

                        if (unitOfMeasurement == 1) {
                            return;
                        }
                        measurement1();
                        break;
                }
                currentHeight = height_picker.getValue();
                currentWeight = weight_picker.getValue();
            }
        };

        unitBtn = new ToggleButtonEditProfile(this, unitBtnViewList, iBottomBarBtnOnClick1) {
        };
        // Metric is shown first, matching the default unitOfMeasurement of 0.
        unitBtn.setClick(0, false);

        accoutLayout = findViewById(R.id.layout_account);
        passwordLayout = findViewById(R.id.layout_password);
        mPrivacy = findViewById(R.id.privacy);
        mPrivacy.setText("");
        mPrivacySettingView = findViewById(R.id.privacy_setting_view);
        // Called last, since its response handler writes to every view, list and toggle set up
        // above.
        getProfile();
    }

    /**
     * Switches to metric: sets the flag, restores the metric ranges 150–220 and 23–227 with their
     * labels, then converts the held imperial values with convertToCm and convertToKg.
     * currentHeight and currentWeight keep the old values until the caller reads the pickers back.
     */
    private void measurement0() {

        unitOfMeasurement = 0;

        String[] heightRange = ProfilePreset.Companion.getHeightRange();

        height_picker.setDisplayedValues(null);//先清空数据，否则会出现数组越界异常，走马灯，闪退
        height_picker.setMinValue(150);
        height_picker.setMaxValue(220);
        height_picker.setDisplayedValues(heightRange);

        // The range is set before converting because NumberPicker clamps setValue to the current
        // minimum and maximum, so a value set against the old imperial range could be cut.
        convertToCm();

        String[] weightRange = ProfilePreset.Companion.getWeightRange();
        weight_picker.setDisplayedValues(null);//先清空数据，否则会出现数组越界异常，走马灯，闪退
        weight_picker.setMinValue(23);
        weight_picker.setMaxValue(227);
        weight_picker.setDisplayedValues(weightRange);

        convertToKg();

    }

    /**
     * Switches to imperial: height 59–87 and weight 50–500 with ProfilePreset's imperial labels,
     * then converts the held metric values. As in measurement0, each range is set before its value
     * so setValue is not clamped to the metric bounds.
     */
    private void measurement1() {//toggleBar 公制英制

        unitOfMeasurement = 1;

        String[] heightRange_imperial = ProfilePreset.Companion.getHeightRange_imperial();
        height_picker.setDisplayedValues(null);//先清空数据，否则会出现数组越界异常，走马灯，闪退
        height_picker.setMinValue(59);
        height_picker.setMaxValue(87);
        height_picker.setDisplayedValues(heightRange_imperial);

        convertToFeet();

        String[] weightRange_imperial = ProfilePreset.Companion.getWeightRange_imperial();
        weight_picker.setDisplayedValues(null);//先清空数据，否则会出现数组越界异常，走马灯，闪退
        weight_picker.setMinValue(50);
        weight_picker.setMaxValue(500);
        weight_picker.setDisplayedValues(weightRange_imperial);

        convertToLbs();

    }

    /**
     * The picker holds ProfilePreset.toInch of currentHeight, while both labels show that value
     * passed through toFoot with an ft suffix.
     */
    private void convertToFeet() {//轉換英呎

        int height_inch = ProfilePreset.toInch(currentHeight);
        String height_foot = ProfilePreset.toFoot(height_inch);

        height_picker.setValue(height_inch);//转换imperial
        height.setText(height_foot + " ft");
        height_text.setText(height_foot + " ft");
    }

    /**
     * currentHeight holds the imperial picker value here; toCm turns it back before it goes to
     * both labels and the picker.
     */
    private void convertToCm() {//輔助資料轉換cm

        int temp = currentHeight;
        temp = ProfilePreset.toCm(temp);

        height.setText(temp + " cm");
        height_text.setText(temp + " cm");
        height_picker.setValue(temp);

    }

    /**
     * currentWeight holds the metric value here; toLb gives the number for both labels and the
     * imperial picker.
     */
    private void convertToLbs() {//輔助資料轉換lbs

        int temp2 = currentWeight;
        temp2 = ProfilePreset.toLb(temp2);

        weight.setText(temp2 + " lbs");
        weight_text.setText(temp2 + " lbs");
        weight_picker.setValue(temp2);
    }

    /**
     * currentWeight holds the imperial picker value here; toKg turns it back for both labels and
     * the metric picker.
     */
    private void convertToKg() {//輔助資料轉換kg

        int temp2 = currentWeight;
        temp2 = ProfilePreset.toKg(temp2);

        weight.setText(temp2 + " kg");
        weight_text.setText(temp2 + " kg");
        weight_picker.setValue(temp2);
    }


    /**
     * Shows the edit panel and save button and hides the read-only panel and edit button;
     * edit_icon's visibility is also what the profile click handler checks before allowing an
     * avatar change.
     */
    private void enterProfileEditView() {

        profile_edit_view.setVisibility(View.VISIBLE);
        save_btn.setVisibility(View.VISIBLE);
        edit_btn.setVisibility(View.GONE);

        profile_view.setVisibility(View.GONE);
        edit_icon.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of enterProfileEditView, then fetches the profile again so the read-only panel
     * reflects what was saved and the edit fields are refilled from the response.
     */
    private void backToProfileView() {

        profile_edit_view.setVisibility(View.GONE);
        save_btn.setVisibility(View.GONE);
        edit_btn.setVisibility(View.VISIBLE);

        profile_view.setVisibility(View.VISIBLE);
        edit_icon.setVisibility(View.GONE);

        getProfile();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Helper.log(TAG, "requestCode====" + requestCode + "    " + resultCode);

        // Only the photo screen's result, request 33 with result 34, is handled; its images are
        // read from TakeCameraPhotoActivity's static list and uploaded.
        if (requestCode == 33 && resultCode == 34) {
            Helper.log(TAG, "FINISH_CAMERA_PHOTO");

            List<ImageData> m_images = TakeCameraPhotoActivity.images;

            ApiHelper.getInstance().setAvatarPhoto(EditProfileActivity.this, m_images, new DataProxy.ResponseRawListener() {
                @Override
                public void onError(int errorId, String msg) {

                    Helper.toast(AppApplication.getContext(), msg);
                }

                @Override
                public boolean onDataResponse(String raw) {

                    Helper.log(TAG, "takePhoto=====" + raw);

                    Gson gson = new Gson();
                    UploadAvatarData uploadAvatarData = gson.fromJson(raw, UploadAvatarData.class);

                    // The static list is cleared once the upload response arrives so a later
                    // result does not reuse it.
                    TakeCameraPhotoActivity.images = null;

                    img_thumb.setImageURI(uploadAvatarData.getData().signedUrl);
                    // filePath goes out with the next save; the signed URL is only shown in the
                    // thumbnail and kept in avatarSign.
                    avatar = uploadAvatarData.getData().filePath;
                    avatarSign = uploadAvatarData.getData().signedUrl;

                    return false;
                }
            });
        }
    }

    /**
     * Turns an age into an MM/dd/yyyy birthday with English digits: today minus that many years,
     * moved to the first day of that month. An age of 30 gives the first of the current month 30
     * years back.
     */
    private String ageToBirthDay(String age) {

        int ageInt = Helper.numberFormatInt(age);

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Date d = new Date();
        Calendar cl = Calendar.getInstance();
        cl.setTime(d);
        cl.add(Calendar.YEAR, -ageInt);
        // With the day set to 1 the birthday is never later in its month than today, so
        // birthDayToAge, which compares month and day, reads back the same age on any day of the
        // current month.
        cl.set(Calendar.DATE, 1);


        String dateStr = formatter.format(cl.getTime());


        return dateStr;
    }

    /**
     * Whole years from an MM/dd/yyyy birthday to today, minus one when this year's birthday month
     * and day are still ahead. Born in May while it is March, the year difference drops by one; in
     * May on or after the birth day it does not. A birth year later than this one returns 0.
     */
    private int birthDayToAge(String birthDay) {

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayNow = cal.get(Calendar.DATE);

        // Parse errors, including a null birthday, are logged and not thrown; cal then still holds
        // today, so the year difference and the result are 0.
        try {

            cal.setTime(formatter.parse(birthDay));
        } catch (Exception e) {

            Helper.log(TAG, "birthday is wrong=====" + birthDay);
        }


        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayBirth = cal.get(Calendar.DATE);

        int age = yearNow - yearBirth;

        if (age < 0) {
            return 0;
        }

        if (monthNow < monthBirth) {
            //若当前月小于出生月，则年龄减一
            age = age - 1;
        } else if (monthNow == monthBirth && (dayNow < dayBirth)) {
            //若同月但当前日小于，则年龄减一
            age = age - 1;
        }

        return age;
    }

    /**
     * Fetches the profile and, on a success flag, fills the read-only labels, the edit fields, the
     * gender, unit and privacy toggles and both spinners, and sets the shared current fields that
     * the edit and save handlers read.
     */
    private void getProfile() {

        ApiHelper.getInstance().getProfile(EditProfileActivity.this, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int errorId, String msg) {

                Helper.toast(AppApplication.getContext(), msg);
            }

            @Override
            public boolean onDataResponse(String raw) {

                Gson gson = new Gson();
                ProfileData m = gson.fromJson(raw, ProfileData.class);
                // profileData is assigned before the success check, so an unsuccessful response
                // still replaces it.
                profileData = m;
                Helper.log(TAG, "LoginData=" + m);

                if (!m.isSuccess()) {

                    return false;
                }

                Helper.log(TAG, "Privacy==" + m.getData().getUser().getPrivacy());

                // A login mode other than 0 hides the account, password and change-password rows.
                if (m.getData().getLoginMode() != 0) {

                    accoutLayout.setVisibility(View.GONE);
                    passwordLayout.setVisibility(View.GONE);
                    changePwd.setVisibility(View.GONE);
                }

                String firstName = m.getData().getUser().getFirstName();
                String lastName = m.getData().getUser().getLastName();

                // Nulls become empty strings so the name label never reads null; with both missing
                // it shows a single space.
                if (firstName == null) {
                    firstName = "";
                }

                if (lastName == null) {
                    lastName = "";
                }

                name.setText(firstName + " " + lastName);

                if (m.getData().getUser().getEmail() != null) {

                    account.setText(m.getData().getUser().getEmail());
                }

                if (m.getData().getUser().getNickName() != null) {

                    nick_name.setText(m.getData().getUser().getNickName());
                }

                // Each block that reads the settings object is skipped when it is absent, leaving
                // age, gender, unit, height and weight as they were.
                if (m.getData().getUser().getSetting() != null) {

                    String dayBirth = m.getData().getUser().getSetting().getDateOfBirth();
                    int age = birthDayToAge(dayBirth);
                    EditProfileActivity.this.age.setText(String.valueOf(age));
                    age_picker.setValue(age);
                }

                if (m.getData().getUser().getSetting() != null) {

                    int genderInt = m.getData().getUser().getSetting().getGender();

                    switch (genderInt) {

                        case 0:
                            gender.setText(R.string.Male);
                            break;
                        case 1:
                            gender.setText(R.string.Female);
                            break;
                        case 2:
                            gender.setText(R.string.NotProvided);
                            break;
                    }
                }

                if (m.getData().getUser().getSetting() != null) {

                    if (m.getData().getUser().getSetting().getUnitOfMeasurement() == 0) {
                        measurement.setText(R.string.Metric);
                    } else {
                        measurement.setText(R.string.Imperial);
                    }
                }

                if (m.getData().getUser().getSetting() != null) {

                    // The response's height and weight are taken as metric. For imperial users
                    // measurement1 re-ranges the pickers and converts them, after which the picker
                    // values become the held values; metric users get them shown and set on the
                    // pickers as they are.
                    currentHeight = m.getData().getUser().getSetting().getHeight();
                    currentWeight = m.getData().getUser().getSetting().getWeight();

                    if (m.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                        // measurement1 also sets unitOfMeasurement to 1 here, so a later tap on
                        // the imperial button is ignored by the unit listener.
                        measurement1();
                        currentHeight = height_picker.getValue();
                        currentWeight = weight_picker.getValue();
                    } else {
                        height.setText(currentHeight + " cm");
                        height_text.setText(currentHeight + " cm");
                        height_picker.setValue(currentHeight);
                        weight.setText(currentWeight + " kg");
                        weight_text.setText(currentWeight + " kg");
                        weight_picker.setValue(currentWeight);
                    }
                }

                password.setText("***********");

                if (m.getData().getUser().getSetting() != null) {

                    continents.setText(m.getData().getUser().getContinent());
                }

                if (m.getData().getUser().getSetting() != null) {

                    region.setText(m.getData().getUser().getRegion());
                }

                // The view is looked up again and reset with init before the saved privacy state
                // is applied; a null privacy leaves the label blank and the view as init left it.
                mPrivacySettingView = findViewById(R.id.privacy_setting_view);
                mPrivacySettingView.init();
                if(m.getData().getUser().getPrivacy() != null) {
                    // 1 means on; any other non-null value is shown as off.
                    if (m.getData().getUser().getPrivacy() == 1) {
                        mPrivacy.setText(getResources().getString(R.string.On));
                        mPrivacySettingView.setPrivacyClicked(true);
                    } else {
                        mPrivacy.setText(getResources().getString(R.string.Off));
                        mPrivacySettingView.setPrivacyClicked(false);
                    }
                }

                // The edit fields take the raw values, so a null name or nickname leaves its field
                // empty.
                first_name_text.setText(m.getData().getUser().getFirstName());
                last_name_text.setText(m.getData().getUser().getLastName());
                nick_name_text.setText(m.getData().getUser().getNickName());

                if (m.getData().getUser().getSetting() != null) {

                    age_edit_text.setText(String.valueOf(birthDayToAge(m.getData().getUser().getSetting().getDateOfBirth())));
                }

                if (m.getData().getUser().getSetting() != null) {

                    int genderInt = m.getData().getUser().getSetting().getGender();

                    switch (genderInt) {

                        case 0:
                            genderBtn.resetButton();
                            genderBtn.setClick(0, false);
                            currentGender = 0;
                            break;
                        case 1:
                            genderBtn.resetButton();
                            genderBtn.setClick(1, false);
                            currentGender = 1;
                            break;
                        case 2:
                            genderBtn.resetButton();
                            genderBtn.setClick(2, false);
                            currentGender = 2;
                            break;
                    }
                }

                // Runs after the height and weight block, which has already called measurement1
                // for imperial users; this block only syncs the toggle and the flag.
                if (m.getData().getUser().getSetting() != null) {

                    if (m.getData().getUser().getSetting().getUnitOfMeasurement() == 0) {
                        unitBtn.resetButton();
                        unitBtn.setClick(0, false);
                        unitOfMeasurement = 0;
                    } else {
                        unitBtn.resetButton();
                        unitBtn.setClick(1, false);
                        unitOfMeasurement = 1;
                    }
                }

                // Reset first so a missing or unknown continent leaves the edit button's region
                // search with an empty list. A matching index both selects the continent spinner,
                // whose listener rebuilds the region adapter, and picks the same country list
                // object that adapter uses.
                currentList = new ArrayList<>();

                if (m.getData().getUser().getContinent() != null) {

                    for (int i = 0; i < continentList.length; i++) {

                        if (continentList[i].compareTo(m.getData().getUser().getContinent()) == 0) {

                            spinner_continent.setSelection(i);

                            if (i == 1) {

                                currentList = asiaList;
                            } else if (i == 2) {

                                currentList = africaList;
                            } else if (i == 3) {

                                currentList = oceaniaList;
                            } else if (i == 4) {

                                currentList = northAmericaList;
                            } else if (i == 5) {

                                currentList = southAmericaList;
                            } else if (i == 6) {

                                currentList = antarcticaList;
                            } else if (i == 7) {

                                currentList = europeList;
                            }
                        }
                    }
                }

                if (m.getData().getUser().getSetting() != null) {
                    // The language is matched by display name against languageList, not by code;
                    // no match leaves the spinner where it was.
                    if (profileData.getData().getUser().getLanguage() != null) {

                        for (int i = 0; i < languageList.size(); i++) {

                            if (m.getData().getUser().getSetting() != null && languageList.get(i).compareTo(profileData.getData().getUser().getLanguage()) == 0) {
                                spinner_language.setSelection(i);
                            }

                        }
                    }
                }

                Helper.log(TAG, "avatar==" + m.getData().getUser().getAvatar());
                // The avatar string from the profile is used directly as the image URI, replacing
                // any thumbnail shown from an upload in this screen.
                img_thumb.setImageURI(m.getData().getUser().getAvatar());

                return false;
            }
        });
    }
}
