/*
 * Holds one STATION row for StationDao and the screens, with each stored field a nullable wrapper
 * so that a NULL column stays null.
 */
package com.valvirex.bis_transport.db.objectmodel;

/**
 * Entity mapped to table "STATION". The distance, in metres, is set by the nearby screens and is
 * not stored; stations order by it, nearest first.
 */
public class Station implements Comparable<Station> {

    private Long id;
    private String code;
    private String name;
    private Double latitude;
    private Double longitude;
    /**
     * Null when the row holds NULL, which the favourites query doesn't match; stations loaded from
     * the assets start as false.
     */
    private Boolean favorite;
    private Long lineId;
    /**
     * 0 until setDistance is called, so a station never given a distance sorts no later than any
     * measured one.
     */
    private float distance;

    public Station(Long id, String code, String name, Double latitude, Double longitude, Boolean favorite, Long lineId) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.favorite = favorite;
        this.lineId = lineId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public Long getLineId() {
        return lineId;
    }

    public void setLineId(Long lineId) {
        this.lineId = lineId;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public int compareTo(Station another) {
        return Float.compare(distance, another.distance);
    }

}
