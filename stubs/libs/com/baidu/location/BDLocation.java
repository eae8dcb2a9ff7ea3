/* Plain stand-in for the Baidu location SDK (a device service, not served here): one fix, filled by
 * LocationClient from android.location (coordinates are the device's WGS84 ones, not Baidu's bd09ll). */
package com.baidu.location;

public class BDLocation {

    /** A fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** No usable fix: location off, no permission, or no fix in time. */
    public static final int TypeCriteriaException = 62;
    /** A fix from the network provider (or any other provider). */
    public static final int TypeNetWorkLocation = 161;

    int locType = TypeCriteriaException;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String province;
    String city;
    String street;
    String locationDescribe;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude
                + ", province=" + province + ", city=" + city + ", street=" + street
                + ", locationDescribe=" + locationDescribe + "}";
    }
}
