/*
 * Holds one stored field value as a mutable bean with one column per value kind. The field class
 * decides which column it fills. The test checks them: plain strings go to valueString, long text
 * and lists go to valueBlob as UTF-8 bytes, and whole numbers, decimals, booleans, dates and
 * date-times each have their own column. MemoryFieldRepository creates and keeps these rows.
 */
package ch.qualario.caller;

import ch.qualario.common.field.FieldDatabase;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * A caller's storage row for one field value.
 */
public class MemoryFieldDatabase implements FieldDatabase {

    /**
     * MemoryFieldRepository never sets it; rows are kept under the entity id and the field name
     * instead.
     */
    private Long id;
    /**
     * Set from the field's name when the repository creates the row, for example "counter".
     */
    private String name;
    private Boolean valueBoolean;
    private LocalDate valueDate;
    private LocalDateTime valueDatetime;
    private String valueFile;
    /**
     * The BigDecimal is kept as given, so 12.50 reads back equal to 12.50 with its scale.
     */
    private BigDecimal valueFloat;
    private Long valueLong;
    private String valueString;
    /**
     * The setter stores the array reference and the getter returns it; the test checks that the
     * same array comes back.
     */
    private byte[] valueBlob;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Boolean getValueBoolean() { return valueBoolean; }
    public void setValueBoolean(Boolean valueBoolean) { this.valueBoolean = valueBoolean; }
    public LocalDate getValueDate() { return valueDate; }
    public void setValueDate(LocalDate valueDate) { this.valueDate = valueDate; }
    public LocalDateTime getValueDatetime() { return valueDatetime; }
    public void setValueDatetime(LocalDateTime valueDatetime) { this.valueDatetime = valueDatetime; }
    public String getValueFile() { return valueFile; }
    public void setValueFile(String valueFile) { this.valueFile = valueFile; }
    public BigDecimal getValueFloat() { return valueFloat; }
    public void setValueFloat(BigDecimal valueFloat) { this.valueFloat = valueFloat; }
    public Long getValueLong() { return valueLong; }
    public void setValueLong(Long valueLong) { this.valueLong = valueLong; }
    public String getValueString() { return valueString; }
    public void setValueString(String valueString) { this.valueString = valueString; }
    public byte[] getValueBlob() { return valueBlob; }
    public void setValueBlob(byte[] valueBlob) { this.valueBlob = valueBlob; }
}
