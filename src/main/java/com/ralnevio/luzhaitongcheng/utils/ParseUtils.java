/*
 * Supplies option lists for the house listing filters. Rent ranges are built in code; room type,
 * district and time choices are either parsed from compiled XML resources or, for districts, taken
 * from the home data cached in BaseApplication. Each XML reader uses the same pull loop: it
 * creates the list at START_DOCUMENT, makes an entity at the start tag of its element with id and
 * name from attributes 0 and 1, and appends it at the matching end tag. Constant.APP_ID decides
 * which room resource is read and where districts come from. Parse failures are printed, and the
 * list built so far, or null, is returned.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedDistrictEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseRentEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseSortEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParseUtils {


    /**
     * 租金选项
     */
    public static List<HouseRentEntity> getRentPriceOptions() {
        // Entries are added in display order: the unbounded choice first, then ranges in rising
        // order.
        List<HouseRentEntity> houseRentLists = new ArrayList<>();

        //不限
        HouseRentEntity houseRentEntity1 = new HouseRentEntity();
        houseRentEntity1.setTitle("不限");
        // An empty string marks a side with no bound, so this entry limits neither the minimum nor
        // the maximum.
        houseRentEntity1.setMaxRent("");
        houseRentEntity1.setMinRent("");
        houseRentLists.add(houseRentEntity1);

        //100以下
        HouseRentEntity houseRentEntity2 = new HouseRentEntity();
        // Only a maximum is set, so this entry covers rents up to 100.
        houseRentEntity2.setTitle(MoneysymbolUtils.prefixCurrencySymbol("100以下"));
        houseRentEntity2.setMaxRent("100");
        houseRentEntity2.setMinRent("");
        houseRentLists.add(houseRentEntity2);

        //100-200
        HouseRentEntity houseRentEntity3 = new HouseRentEntity();
        // Each end of the range gets its own currency prefix in the title, while min 100 and max
        // 200 carry the bare numbers used for filtering.
        houseRentEntity3.setTitle(MoneysymbolUtils.prefixCurrencySymbol("100")+" - "+MoneysymbolUtils.prefixCurrencySymbol("200"));
        houseRentEntity3.setMaxRent("200");
        houseRentEntity3.setMinRent("100");
        houseRentLists.add(houseRentEntity3);

        //200-300
        HouseRentEntity houseRentEntity4 = new HouseRentEntity();
        houseRentEntity4.setTitle(MoneysymbolUtils.prefixCurrencySymbol("200")+" - "+MoneysymbolUtils.prefixCurrencySymbol("300"));
        houseRentEntity4.setMaxRent("300");
        houseRentEntity4.setMinRent("200");
        houseRentLists.add(houseRentEntity4);

        //300以上
        HouseRentEntity houseRentEntity5 = new HouseRentEntity();
        // Only a minimum is set, leaving the top of the range open.
        houseRentEntity5.setTitle(MoneysymbolUtils.prefixCurrencySymbol("300以上"));
        houseRentEntity5.setMaxRent("");
        houseRentEntity5.setMinRent("300");
        houseRentLists.add(houseRentEntity5);

        return houseRentLists;
    }
    /**
     * Load room type options from XML
     */
    public static List<HouseSortEntity> getRoomSortOptions(Context context) {
        List<HouseSortEntity> sortLists = null;
        XmlResourceParser xmlResourceParser = null;
        // The same four APP_ID values used elsewhere read one room resource, and every other value
        // reads a different one.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
            xmlResourceParser = context.getResources().getXml(2131099658);
        } else {
            xmlResourceParser = context.getResources().getXml(2131099657);
        }
        try {
            xmlResourceParser.next();
            int eventType = xmlResourceParser.getEventType();
            HouseSortEntity roomSortEntity = null;
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        // Created only when START_DOCUMENT is handled; if parsing fails earlier,
                        // the method returns null.
                        sortLists = new ArrayList<>();
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        String name = xmlResourceParser.getName();
                        // Only room elements produce entries; any other tag is skipped in both the
                        // start and end cases.
                        if (name.equals("room")) {
                            roomSortEntity = new HouseSortEntity();
                            roomSortEntity.setId(xmlResourceParser.getAttributeValue(0));
                            roomSortEntity.setName(xmlResourceParser.getAttributeValue(1));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String name = xmlResourceParser.getName();
                        if (name.equals("room")) {
                            // Appended at the end tag, so each room element adds the entity
                            // created at its own start tag.
                            sortLists.add(roomSortEntity);
                        }
                        break;
                    }
                }
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            // The error is printed, and the entries gathered so far are returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xmlResourceParser.close();
        }
        return sortLists;
    }
    /**
     * Load district options
     */
    public static List<HouseSortEntity> getDistrictSortOptions(Context context) {
        List<HouseSortEntity> districtSortLists;
        // For these APP_ID values, districts are copied from BaseApplication's home data instead
        // of XML, and the result is an empty list, not null, when that data or its district list
        // is missing.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
            districtSortLists = new ArrayList<>();
            if(BaseApplication.getInstance().getHomeResult() != null){
                List<AppUsedDistrictEntity> districtEntities = BaseApplication.getInstance().getHomeResult().getDistrictList();
                if(districtEntities != null) {
                    for(AppUsedDistrictEntity districtEntity : districtEntities){
                        HouseSortEntity districtSortEntity = new HouseSortEntity();
                        // Only the id and name carry over from each district into the filter
                        // entity.
                        districtSortEntity.setId(districtEntity.getId());
                        districtSortEntity.setName(districtEntity.getName());
                        districtSortLists.add(districtSortEntity);
                    }
                }
            }
        } else {
            districtSortLists = null;
            // Other APP_ID values parse elements named from in this resource, with id and name
            // taken from attributes 0 and 1.
            XmlResourceParser xmlResourceParser = context.getResources().getXml(2131099648);
            try {
                xmlResourceParser.next();
                int eventType = xmlResourceParser.getEventType();
                HouseSortEntity roomSortEntity = null;
                while (XmlPullParser.END_DOCUMENT != eventType) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT: {
                            districtSortLists = new ArrayList<>();
                            break;
                        }
                        case XmlPullParser.START_TAG: {
                            String name = xmlResourceParser.getName();
                            if (name.equals("from")) {
                                roomSortEntity = new HouseSortEntity();
                                roomSortEntity.setId(xmlResourceParser.getAttributeValue(0));
                                roomSortEntity.setName(xmlResourceParser.getAttributeValue(1));
                            }
                            break;
                        }
                        case XmlPullParser.END_TAG: {
                            String name = xmlResourceParser.getName();
                            if (name.equals("from")) {
                                // An entry is added once per from end tag.
                                districtSortLists.add(roomSortEntity);
                            }
                            break;
                        }
                    }
                    eventType = xmlResourceParser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                xmlResourceParser.close();
            }
        }
        return districtSortLists;
    }

    /**
     * Load time sort options
     */
    public static List<HouseSortEntity> getTimeSortOptions(Context context) {
        List<HouseSortEntity> timeSortLists = null;
        // A single time resource is read for every APP_ID.
        XmlResourceParser xmlResourceParser = context.getResources().getXml(2131099656);
        try {
            xmlResourceParser.next();
            int eventType = xmlResourceParser.getEventType();
            HouseSortEntity timeSortEntity = null;
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        timeSortLists = new ArrayList<>();
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        String name = xmlResourceParser.getName();
                        // Only time elements become entries.
                        if (name.equals("time")) {
                            timeSortEntity = new HouseSortEntity();
                            timeSortEntity.setId(xmlResourceParser.getAttributeValue(0));
                            timeSortEntity.setName(xmlResourceParser.getAttributeValue(1));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String name = xmlResourceParser.getName();
                        if (name.equals("time")) {
                            timeSortLists.add(timeSortEntity);
                        }
                        break;
                    }
                }
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xmlResourceParser.close();
        }
        // Null if the loop never reached START_DOCUMENT, otherwise the entries collected so far.
        return timeSortLists;
    }
}
