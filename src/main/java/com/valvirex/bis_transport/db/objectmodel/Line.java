/*
 * Plain holder for one LINE row, filled by LineDao through the constructor or the setters. Its id
 * may be null before an insert, which then sets the assigned row id.
 */
package com.valvirex.bis_transport.db.objectmodel;

/**
 * Entity mapped to table "LINE".
 */
public class Line {

    private Long id;
    private String code;
    private String name;

    public Line(Long id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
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

}
