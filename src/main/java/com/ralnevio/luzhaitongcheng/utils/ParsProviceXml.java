/*
 * Builds a list of provinces, each holding its cities, by pull-parsing a compiled XML resource.
 * getProvinceList picks one of five parsers from Constant.APP_ID. Every parser walks the same
 * event loop: it creates a ProviceBean at each province start tag and a CityBean at each city
 * start tag, then attaches each one at the matching end tag. The inline parser in getProvinceList
 * reads three province attributes and four city attributes by position, while the other four also
 * read ids and differ from each other only in the resource they open. Parse or read errors are
 * printed, and whatever was built up to that point is returned.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.data.CityBean;
import com.ralnevio.luzhaitongcheng.data.ProviceBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no state: every method is static and opens and closes its own parser, so calls do not
 * affect each other.
 */
public class ParsProviceXml {
    /**
     * 解析省市区
     */
    public static List<ProviceBean> getProvinceList(Context context) {
        List<ProviceBean> provinceList;
        // These four APP_ID values share the id-bearing resource read by parseProvincesAltXml, and
        // 140, 184 and 157 each get their own parser; any other value falls through to the inline
        // parser below.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 337
                || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
            provinceList = parseProvincesAltXml(context);
        } else if (Constant.APP_ID == 140) {
            provinceList = parseProvincesXmlC(context);
        } else if (Constant.APP_ID == 184) {
            provinceList = parseProvincesXmlD(context);
        } else if (Constant.APP_ID == 157) {
            provinceList = parseProvincesXmlE(context);
        } else {
            // The list stays null until the loop handles START_DOCUMENT, so a failure before that
            // point makes the method return null rather than an empty list.
            provinceList = null;
            final Resources resources = context.getResources();
            // Attributes in this resource are read by position, so provinces must list nid, name
            // and full name in that order, and cities must add the nparentid value in fourth
            // place.
            XmlResourceParser xml = resources.getXml(2131099650);
            try {
                xml.next();
                int eventType = xml.getEventType();
                // These hold the province, city and city list that are currently open; a city
                // element has to sit inside a province so that both are set when the city's end
                // tag arrives.
                ProviceBean provinces = null;
                CityBean cityBean = null;
                List<CityBean> cityBeans = null;
                // One event is handled per pass, and the parser is advanced at the bottom of the
                // loop; the loop ends when next() reports END_DOCUMENT.
                while (XmlPullParser.END_DOCUMENT != eventType) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            provinceList = new ArrayList<ProviceBean>();
                            break;
                        case XmlPullParser.START_TAG:
                            String name = xml.getName();
                            if (name.equals("province")) {
                                // A fresh city list per province keeps one province's cities out
                                // of the next province.
                                provinces = new ProviceBean();
                                // 创建子集
                                cityBeans = new ArrayList<CityBean>();
                                provinces.setNid(xml.getAttributeValue(0));
                                provinces.setName(xml.getAttributeValue(1));
                                provinces.setFullname(xml.getAttributeValue(2));

                            } else if (name.equals("city")) {
                                // 添加城市
                                cityBean = new CityBean();
                                cityBean.setNid(xml.getAttributeValue(0));
                                cityBean.setName(xml.getAttributeValue(1));
                                cityBean.setFullName(xml.getAttributeValue(2));
                                cityBean.setNparentid(xml.getAttributeValue(3));
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            name = xml.getName();
                            if (name.equals("province")) {
                                // A province is appended only at its end tag, after all of its
                                // cities have been attached, so the output keeps the order of the
                                // province elements.
                                provinceList.add(provinces);
                            } else if (name.equals("city")) {
                                // 为省份添加子集
                                cityBeans.add(cityBean);
                                // setCity is called again after every city with the same list
                                // object, so the province ends up holding all of its cities; a
                                // province with no city elements never has setCity called.
                                provinces.setCity(cityBeans);
                            }
                            break;
                    }
                    eventType = xml.next();
                }
            } catch (XmlPullParserException e) {
                // Errors are only printed, and the method still returns the list as far as it was
                // built, which may be partial or null.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the parser on both the success path and the error
                // path.
                xml.close();
            }
        }
        return provinceList;
    }

    /**
     * 解析带id的省市文件
     */
    public static List<ProviceBean> parseProvincesAltXml(Context context) {
        // Null until START_DOCUMENT is handled; a failure before that returns null.
        List<ProviceBean> provinceList = null;
        final Resources resources = context.getResources();
        // This resource carries ids as well as nids, so the attribute positions read below differ
        // from the inline parser in getProvinceList.
        XmlResourceParser xml = resources.getXml(2131099651);
        try {
            xml.next();
            int eventType = xml.getEventType();
            ProviceBean provinces = null;
            CityBean cityBean = null;
            List<CityBean> cityBeans = null;
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        provinceList = new ArrayList<ProviceBean>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xml.getName();
                        if (name.equals("province")) {
                            provinces = new ProviceBean();
                            // 创建子集
                            cityBeans = new ArrayList<CityBean>();
                            // Position 0 is the id and position 1 the nid; position 2 supplies
                            // both the short name and the full name.
                            provinces.setId(xml.getAttributeValue(0));
                            provinces.setNid(xml.getAttributeValue(1));
                            provinces.setName(xml.getAttributeValue(2));
                            provinces.setFullname(xml.getAttributeValue(2));

                        } else if (name.equals("city")) {
                            // 添加城市
                            cityBean = new CityBean();
                            // Cities use positions 0 to 2 as provinces do, then position 5 for
                            // nparentid and position 4 for parentid; position 3 is not read.
                            cityBean.setId(xml.getAttributeValue(0));
                            cityBean.setNid(xml.getAttributeValue(1));
                            cityBean.setName(xml.getAttributeValue(2));
                            cityBean.setFullName(xml.getAttributeValue(2));
                            cityBean.setNparentid(xml.getAttributeValue(5));
                            String str = xml.getAttributeValue(4);
                            cityBean.setParentid(str);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = xml.getName();
                        if (name.equals("province")) {
                            // Appended only at the province end tag, after its cities are in
                            // place.
                            provinceList.add(provinces);
                        } else if (name.equals("city")) {
                            // 为省份添加子集
                            cityBeans.add(cityBean);
                            // The same list instance is set again after each city, so the province
                            // ends up holding all of its cities.
                            provinces.setCity(cityBeans);
                        }
                        break;
                }
                eventType = xml.next();
            }
        } catch (XmlPullParserException e) {
            // The partly built list, or null, is still returned after a printed error.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }
        return provinceList;
    }

    /**
     * 解析带id的省市文件
     */
    public static List<ProviceBean> parseProvincesXmlC(Context context) {
        // Same loop and attribute positions as parseProvincesAltXml, with only the resource id
        // changed; getProvinceList calls this when APP_ID is 140.
        List<ProviceBean> provinceList = null;
        final Resources resources = context.getResources();
        XmlResourceParser xml = resources.getXml(2131099652);
        try {
            xml.next();
            int eventType = xml.getEventType();
            ProviceBean provinces = null;
            CityBean cityBean = null;
            List<CityBean> cityBeans = null;
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        provinceList = new ArrayList<ProviceBean>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xml.getName();
                        if (name.equals("province")) {
                            provinces = new ProviceBean();
                            // 创建子集
                            cityBeans = new ArrayList<CityBean>();
                            // Position 2 again supplies both the name and the full name.
                            provinces.setId(xml.getAttributeValue(0));
                            provinces.setNid(xml.getAttributeValue(1));
                            provinces.setName(xml.getAttributeValue(2));
                            provinces.setFullname(xml.getAttributeValue(2));

                        } else if (name.equals("city")) {
                            // 添加城市
                            cityBean = new CityBean();
                            cityBean.setId(xml.getAttributeValue(0));
                            cityBean.setNid(xml.getAttributeValue(1));
                            cityBean.setName(xml.getAttributeValue(2));
                            cityBean.setFullName(xml.getAttributeValue(2));
                            // nparentid comes from position 5 and parentid from position 4,
                            // matching parseProvincesAltXml.
                            cityBean.setNparentid(xml.getAttributeValue(5));
                            String str = xml.getAttributeValue(4);
                            cityBean.setParentid(str);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = xml.getName();
                        if (name.equals("province")) {
                            provinceList.add(provinces);
                        } else if (name.equals("city")) {
                            // 为省份添加子集
                            cityBeans.add(cityBean);
                            // The shared city list is set again after each city.
                            provinces.setCity(cityBeans);
                        }
                        break;
                }
                eventType = xml.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }
        return provinceList;
    }

    /**
     * 解析带id的省市文件
     */
    public static List<ProviceBean> parseProvincesXmlD(Context context) {
        // Same loop and attribute positions as parseProvincesAltXml, reading its own resource;
        // getProvinceList calls this when APP_ID is 184.
        List<ProviceBean> provinceList = null;
        final Resources resources = context.getResources();
        XmlResourceParser xml = resources.getXml(2131099654);
        try {
            xml.next();
            int eventType = xml.getEventType();
            ProviceBean provinces = null;
            CityBean cityBean = null;
            List<CityBean> cityBeans = null;
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        provinceList = new ArrayList<ProviceBean>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xml.getName();
                        if (name.equals("province")) {
                            provinces = new ProviceBean();
                            // 创建子集
                            cityBeans = new ArrayList<CityBean>();
                            provinces.setId(xml.getAttributeValue(0));
                            provinces.setNid(xml.getAttributeValue(1));
                            provinces.setName(xml.getAttributeValue(2));
                            provinces.setFullname(xml.getAttributeValue(2));

                        } else if (name.equals("city")) {
                            // 添加城市
                            cityBean = new CityBean();
                            cityBean.setId(xml.getAttributeValue(0));
                            cityBean.setNid(xml.getAttributeValue(1));
                            cityBean.setName(xml.getAttributeValue(2));
                            cityBean.setFullName(xml.getAttributeValue(2));
                            // Same city mapping as parseProvincesAltXml: positions 0 to 2, then 5
                            // for nparentid and 4 for parentid.
                            cityBean.setNparentid(xml.getAttributeValue(5));
                            String str = xml.getAttributeValue(4);
                            cityBean.setParentid(str);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = xml.getName();
                        if (name.equals("province")) {
                            provinceList.add(provinces);
                        } else if (name.equals("city")) {
                            // 为省份添加子集
                            cityBeans.add(cityBean);
                            provinces.setCity(cityBeans);
                        }
                        break;
                }
                eventType = xml.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }
        return provinceList;
    }

    /**
     * 解析带id的省市文件
     */
    public static List<ProviceBean> parseProvincesXmlE(Context context) {
        // Same loop and attribute positions as parseProvincesAltXml, reading its own resource;
        // getProvinceList calls this when APP_ID is 157.
        List<ProviceBean> provinceList = null;
        final Resources resources = context.getResources();
        XmlResourceParser xml = resources.getXml(2131099653);
        try {
            xml.next();
            int eventType = xml.getEventType();
            ProviceBean provinces = null;
            CityBean cityBean = null;
            List<CityBean> cityBeans = null;
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        provinceList = new ArrayList<ProviceBean>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xml.getName();
                        if (name.equals("province")) {
                            provinces = new ProviceBean();
                            // 创建子集
                            cityBeans = new ArrayList<CityBean>();
                            provinces.setId(xml.getAttributeValue(0));
                            provinces.setNid(xml.getAttributeValue(1));
                            provinces.setName(xml.getAttributeValue(2));
                            provinces.setFullname(xml.getAttributeValue(2));

                        } else if (name.equals("city")) {
                            // 添加城市
                            cityBean = new CityBean();
                            cityBean.setId(xml.getAttributeValue(0));
                            cityBean.setNid(xml.getAttributeValue(1));
                            cityBean.setName(xml.getAttributeValue(2));
                            cityBean.setFullName(xml.getAttributeValue(2));
                            // Same city mapping as the other id-bearing parsers: positions 5 and 4
                            // hold the two parent ids.
                            cityBean.setNparentid(xml.getAttributeValue(5));
                            String str = xml.getAttributeValue(4);
                            cityBean.setParentid(str);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = xml.getName();
                        if (name.equals("province")) {
                            provinceList.add(provinces);
                        } else if (name.equals("city")) {
                            // 为省份添加子集
                            cityBeans.add(cityBean);
                            provinces.setCity(cityBeans);
                        }
                        break;
                }
                eventType = xml.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }
        // Null if parsing stopped before START_DOCUMENT was handled, otherwise the provinces
        // collected so far.
        return provinceList;
    }

}
