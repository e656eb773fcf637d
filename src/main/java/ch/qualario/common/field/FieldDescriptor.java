package ch.qualario.common.field;

import ch.qualario.common.SpringHelper;

import org.springframework.util.Assert;

/**
 *
 * Field descriptor to declare a field. This is a generic way to
 * declare a field value for any entity without declare anything in
 * a database.
 *
 *
 */
public abstract class FieldDescriptor<FIELDTYPE> {

    public Class<? extends FieldRepository> fieldRepositoryClass;

    public String name;

    public FIELDTYPE defaultValue;

    /**
     * The repository class and the name may not be null, because Assert.notNull throws. The
     * default may be null, so FieldDate and FieldDateTime can default to the current time.
     */
    public FieldDescriptor(Class<? extends FieldRepository> fieldRepositoryClass, String name, FIELDTYPE defaultValue) {
        super();
        Assert.notNull(fieldRepositoryClass);
        Assert.notNull(name);
        this.fieldRepositoryClass = fieldRepositoryClass;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /**
     * Looks up the repository bean on every call and falls back to the default when nothing is
     * stored.
     */
    public FIELDTYPE getValue(Long objectId) {
        return new FieldRepositoryProxyCall().getFieldValue(SpringHelper.getBean(this.fieldRepositoryClass), objectId, this);
    }

    /**
     * objectId must not be null. The row is created if missing and then persisted.
     */
    public void setValue(Long objectId, FIELDTYPE value) {
        new FieldRepositoryProxyCall().setFieldValue(SpringHelper.getBean(this.fieldRepositoryClass), objectId, this, value);
    }

    public abstract Class<?> getDatabaseValueClass();

    public String getName() {
        return name;
    }

    public FIELDTYPE getDefaultValue() {
        return defaultValue;
    }

    public Class<? extends FieldRepository> getFieldRepositoryClass() {
        return fieldRepositoryClass;
    }
}
