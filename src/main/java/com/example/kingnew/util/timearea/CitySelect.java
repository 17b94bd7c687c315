/*
 * Shows three linked wheels for picking a province, city and district, fed from the wheelcity
 * table in the local kingnewTest SQLite database, which is refilled from the bundled citydata.csv
 * whenever its row count is not the expected one. loadCityData fills the province list and an
 * id-to-name map. updateCityWheel and updateDistrictWheel then build each lower list by appending
 * two-digit suffixes to the id above and looking the results up in that map. A change on one wheel
 * rebuilds the wheels below it. Names and ids in the starting Intent preselect the wheels, and the
 * confirm button returns the chosen names and ids plus any town extras given on entry.
 */
package com.example.kingnew.util.timearea;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.text.TextHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.kingnew.nongdashi.R;

public class CitySelect extends BaseActivity {
    protected String[] provinceNames;
    protected String[] cityNames;
    protected String[] districtNames;
    protected String provinceName;
    protected int provinceId;
    /**
     * Maps a wheel position to the region id shown there; cityIds and districtIds do the same for
     * the lower wheels and are rewritten from position 0 each time their list is rebuilt.
     */
    protected Map<Integer, Integer> provinceIds = new HashMap<>();
    protected String cityName;
    protected int cityId;
    protected Map<Integer, Integer> cityIds = new HashMap<>();
    protected int districtId;
    protected Map<Integer, Integer> districtIds = new HashMap<>();
    protected String districtName = "";
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    /**
     * Region id to name for every row with lvl below 4, filled once in loadCityData; the city and
     * district lists are looked up here.
     */
    private Map<Integer, String> regionNames = new HashMap<>();
    private Intent intent;
    /**
     * Cleared once the Intent's city or district has been applied, after which a rebuilt list
     * selects its first entry instead.
     */
    private boolean cityAutoSelect = true;
    private boolean districtAutoSelect = true;
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private OnWheelChangedListener wheelListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // A province change rebuilds the city list, which in turn rebuilds the district list;
            // updateCityWheel reads the wheel's current item rather than provinceId, so provinceId
            // can be set afterwards.
            if (wheel == provinceWheel) {
                updateCityWheel();
                provinceId = provinceIds.get(newValue);
            } else if (wheel == cityWheel) {
                updateDistrictWheel();
                cityId = cityIds.get(newValue);
            } else if (wheel == districtWheel) {
                // Only the district wheel sets its name here; provinceName and cityName are set
                // inside updateCityWheel and updateDistrictWheel.
                districtName = districtNames[newValue];
                districtId = districtIds.get(newValue);
            }
        }
    };

    private void initDependencies() {
        // Called from onCreate only after loadCityData has set the starting items, so those
        // initial setCurrentItem calls run with no listener attached.
        provinceWheel.addChangingListener(wheelListener);
        cityWheel.addChangingListener(wheelListener);
        districtWheel.addChangingListener(wheelListener);
    }

    @Override
    protected void setStatusBarColor() {
        setWindowTransparent();
    }

    private void loadCityData() throws IOException {
        SQLiteDatabase sqldb = null;
        Cursor cityData = null;
        Cursor regionData = null;
        Cursor totalCityCount = null;
        Cursor provinceCount = null;
        BufferedReader br = null;
        try {
            // Opens or creates the private database; a row count in wheelcity other than 47495
            // causes the table to be emptied and reloaded from the asset.
            sqldb = openOrCreateDatabase("kingnewTest", MODE_PRIVATE, null);
            totalCityCount = sqldb.rawQuery("select count(*) from wheelcity", null);
            // count(*) yields a single row, so this body runs once.
            while (totalCityCount.moveToNext()) {
                int city_number = totalCityCount.getInt(0);
                if (city_number != 47495) {
                    sqldb.execSQL("delete from wheelcity");
                    InputStream is = getAssets().open("citydata.csv");
                    br = new BufferedReader(new InputStreamReader(is));
                    // skip the CSV header line
                    br.readLine();
                    // All inserts run in one transaction, which is committed after the last line
                    // has been read.
                    sqldb.beginTransaction();
                    while (true) {
                        String line = br.readLine();
                        if (line == null)
                            break;
                        // Fields 0 to 4 of each line become regionid, higherid, cityname (quoted
                        // as text), lvl and thelast, in that order.
                        if (line.split(",").length != 0)
                            sqldb.execSQL("INSERT INTO wheelcity (regionid,higherid,cityname,lvl,thelast) VALUES (" + line.split(",")[0] + "," + line.split(",")[1] + ",'" + line.split(",")[2] + "'," + line.split(",")[3] + "," + line.split(",")[4] + ")");
                    }
                    sqldb.setTransactionSuccessful();
                    sqldb.endTransaction();
                }
            }
            // Provinces are the lvl 1 rows; their count sizes provinceNames before the rows are
            // read, and provinceIds records each row's id by its position.
            provinceCount = sqldb.rawQuery("select count(*) from wheelcity where lvl = 1", null);
            provinceCount.moveToNext();
            provinceNames = new String[provinceCount.getInt(0)];
            cityData = sqldb.rawQuery("select * from wheelcity where lvl = 1", null);
            int number = 0;
            while (cityData.moveToNext()) {
                provinceNames[number] = cityData.getString(2);
                provinceIds.put(number++, cityData.getInt(0));
            }
            regionData = sqldb.rawQuery("select * from wheelcity where lvl < 4", null);
            while (regionData.moveToNext()) {
                regionNames.put(regionData.getInt(0), regionData.getString(2));
            }
        } catch (Exception e) {

        } finally {
            // Each resource is closed in its own try, so a failure while closing one does not keep
            // the others open.
            try {
                if (totalCityCount != null)
                    totalCityCount.close();
            } catch (Exception e) {

            }

            try {
                if (cityData != null)
                    cityData.close();
            } catch (Exception e) {

            }
            try {
                if (regionData != null)
                    regionData.close();
            } catch (Exception e) {

            }
            try {
                if (provinceCount != null)
                    provinceCount.close();
            } catch (Exception e) {

            }
            try {
                if (br != null)
                    br.close();
            } catch (Exception e) {

            }
            try {
                if (sqldb != null)
                    sqldb.close();
            } catch (Exception e) {

            }
        }
        // The province wheel is set up only when at least one province was read; an Intent
        // carrying both the province name and id selects that name's position, otherwise the first
        // province is used.
        if (provinceNames.length > 0) {
            provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
            if (intent.hasExtra("CurrentProviceName") && intent.hasExtra("CurrentProviceNameId")) {
                provinceName = intent.getStringExtra("CurrentProviceName");
                provinceId = intent.getIntExtra("CurrentProviceNameId", 0);
                provinceWheel.setCurrentItem(TextHelper.indexOf(provinceNames, provinceName));
            } else {
                provinceName = provinceNames[0];
                provinceId = provinceIds.get(0);
                provinceWheel.setCurrentItem(0);
            }
        }
        // Seven rows are visible on each wheel; updateCityWheel then builds the city and district
        // lists for the selected province.
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        updateCityWheel();
    }

    /**
     * Builds the city list for the province at the wheel's current position. Candidate ids are the
     * province id followed by 01 to 98: for a province id of 11 the loop tries 1101 through 1109
     * and then 1110 through 1198, keeping those found in regionNames in ascending order. If no id
     * is stored for that position, the string contains null and every candidate is skipped.
     */
    private void updateCityWheel() {
        int pCurrent = provinceWheel.getCurrentItem();
        Map<Integer, String> map = new LinkedHashMap<>();
        String cityId = null;
        // city ids are the province id followed by a two-digit suffix
        for (int i = 1; i < 99; i++) {
            if (i < 10) {
                cityId = provinceIds.get(pCurrent) + "0" + i;
            } else {
                cityId = provinceIds.get(pCurrent) + "" + i;
            }
            if (!cityId.contains("null") && regionNames.containsKey(Integer.parseInt(cityId))) {
                map.put(Integer.parseInt(cityId), regionNames.get(Integer.parseInt(cityId)));
            }
        }
        // cityIds keys 0 to n-1 are rewritten in the same order as cityNames, so wheel position i
        // maps to the id at key i.
        cityNames = new String[map.size()];
        int i = 0;
        for (Integer key : map.keySet()) {
            cityNames[i] = map.get(key);
            cityIds.put(i, key);
            i++;
        }
        provinceName = provinceNames[pCurrent];
        // With no cities, both lower wheels get a single blank entry, and the city and district
        // names and ids are reset to empty and 0.
        if (cityNames == null || cityNames.length == 0) {
            cityNames = new String[]{""};
            districtNames = new String[]{""};
            districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, districtNames));
            districtName = "";
            cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cityNames));
            cityName = "";
            this.cityId = 0;
            districtId = 0;
        } else {

            cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cityNames));
            cityWheel.setVisibleItems(7);
            // The Intent's city is used only while cityAutoSelect is true and both its name and id
            // are present; the flag is cleared only when the name has no '-', and for a name with
            // '-' the passed id is kept while the wheel stays where it is.
            if (intent.hasExtra("CurrentCityName") && intent.hasExtra("CurrentCityNameId") && cityAutoSelect) {
                cityName = intent.getStringExtra("CurrentCityName");
                this.cityId = intent.getIntExtra("CurrentCityNameId", 0);
                if (!cityName.contains("-")) {
                    cityWheel.setCurrentItem(TextHelper.indexOf(cityNames, cityName));
                    cityAutoSelect = false;
                }
            } else {
                cityWheel.setCurrentItem(0);
                this.cityId = cityIds.get(0);
                cityName = cityNames[0];
            }
            // Runs after both branches above, so the district list always follows the city now
            // selected; it also resets cityName from the wheel's current item.
            updateDistrictWheel();
        }
    }

    /**
     * Builds the district list in the same way from the id of the city at the wheel's current
     * position: a city id of 1101 gives candidates 110101 to 110198.
     */
    private void updateDistrictWheel() {
        int cCurrent = cityWheel.getCurrentItem();
        Map<Integer, String> map = new LinkedHashMap<>();
        String districtId = null;
        // district ids are the city id followed by a two-digit suffix
        for (int i = 1; i < 99; i++) {
            if (i < 10) {
                districtId = cityIds.get(cCurrent) + "0" + i;
            } else {
                districtId = cityIds.get(cCurrent) + "" + i;
            }
            if (!districtId.contains("null") && regionNames.containsKey(Integer.parseInt(districtId))) {
                map.put(Integer.parseInt(districtId), regionNames.get(Integer.parseInt(districtId)));
            }
        }
        districtNames = new String[map.size()];
        int i = 0;
        for (Integer key : map.keySet()) {
            districtNames[i] = map.get(key);
            districtIds.put(i, key);
            i++;
        }
        cityName = cityNames[cCurrent];
        // With no matching districts, the wheel shows one blank entry, with an empty name and id
        // 0.
        if (districtNames == null || districtNames.length == 0) {
            districtNames = new String[]{""};
            districtName = "";
            this.districtId = 0;
            districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, districtNames));
        } else {
            districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, districtNames));
            districtWheel.setVisibleItems(7);
            // The Intent's district preselects the wheel only on the first build that has
            // districts; districtAutoSelect is then cleared for good.
            if (intent.hasExtra("CurrentDistrictName") && intent.hasExtra("CurrentDistrictId") && districtAutoSelect) {
                districtName = intent.getStringExtra("CurrentDistrictName");
                this.districtId = intent.getIntExtra("CurrentDistrictId", 0);
                districtWheel.setCurrentItem(TextHelper.indexOf(districtNames, districtName));
                districtAutoSelect = false;
            } else {
                districtWheel.setCurrentItem(0);
                districtName = districtNames[0];
                this.districtId = districtIds.get(0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_cityselect);
        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);
        // intent has to be read before loadCityData, which looks up the preselect extras in it.
        try {
            intent = getIntent();
            loadCityData();
            initDependencies();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Button btn = (Button) findViewById(R.id.btn_confirm);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // result is the three names joined with no separator and taken before the blank
                // checks below, so an empty city or district adds nothing to it.
                intent.putExtra("result", provinceName + cityName + districtName);
                intent.putExtra("CurrentProviceName", provinceName);/*省名*/
                intent.putExtra("CurrentProviceNameId", provinceId);/*省id*/
                // An empty city or district is sent as '_' instead, and the field itself is
                // overwritten with it.
                if (cityName.equals("")) {
                    cityName = "_";
                }
                intent.putExtra("CurrentCityName", cityName);/*市*/
                intent.putExtra("CurrentCityNameId", cityId);/*市id*/
                if (districtName.equals("")) {
                    districtName = "_";
                }
                intent.putExtra("CurrentDistrictName", districtName);/*区名*/
                intent.putExtra("CurrentDistrictId", districtId);/*区id*/
                // The town name and id received on entry are passed back unchanged.
                if (CitySelect.this.intent.hasExtra("CurrentZhenName")) {
                    intent.putExtra("CurrentZhenName", CitySelect.this.intent.getStringExtra("CurrentZhenName"));/*镇名*/
                }
                if (CitySelect.this.intent.hasExtra("CurrentZhenNameId")) {
                    intent.putExtra("CurrentZhenNameId", CitySelect.this.intent.getIntExtra("CurrentZhenNameId", 0));/*镇id*/
                }
                setResult(RESULT_OK, intent);
                finish();
            }

        });
        Button backBtn = (Button) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(backClickListener);
        // Tapping the title bar closes the screen with no result set, the same as the back button.
        RelativeLayout ll = (RelativeLayout) findViewById(R.id.lltitle);
        ll.setOnClickListener(backClickListener);
    }


    /**
     * Any touch not consumed by a child view finishes the activity, so tapping outside the wheels
     * dismisses the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
