/*
 * Storage row for one named field value, with one typed column per kind of value;
 * FieldRepositoryProxyCall reads and writes only the column chosen by the descriptor's database
 * value class, and list and long-text values go through the blob column.
 */
package ch.qualario.common.field;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public interface FieldDatabase {

    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);

    Boolean getValueBoolean();

    void setValueBoolean(Boolean valueBoolean);

    LocalDate getValueDate();

    void setValueDate(LocalDate valueDate);

    LocalDateTime getValueDatetime();

    void setValueDatetime(LocalDateTime valueDatetime);

    String getValueFile();

    void setValueFile(String valueFile);

    BigDecimal getValueFloat();

    void setValueFloat(BigDecimal valueFloat);

    Long getValueLong();

    void setValueLong(Long valueLong);

    String getValueString();

    void setValueString(String valueString);

    byte[] getValueBlob();

    void setValueBlob(byte[] valueBlob);
}
