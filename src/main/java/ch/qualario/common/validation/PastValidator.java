/*
 * Checks the Past constraint for several date and time types by comparing the value against the
 * current clock, read at each call. Null is accepted and any unlisted type is rejected.
 */
package ch.qualario.common.validation;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.Calendar;

import javax.validation.ConstraintValidatorContext;
import javax.validation.constraints.Past;

/**
 * Validates a date which must be in the past.
 */
public final class PastValidator extends BaseValidator<Past, Object> {

    /**
     * Constructor.
     */
    public PastValidator(){
    }

    @Override
    public boolean isValid(Object date, ConstraintValidatorContext constraintValidatorContext) {
        trace(date);
        if (date == null){
            return true;
        } else {
            if (date instanceof Calendar){
                // The Calendar comparison is by instant, so time zones do not affect it.
                return ((Calendar) date).before(Calendar.getInstance());
            } else if (date instanceof java.util.Date){
                return ((java.util.Date) date).before(new java.util.Date());
            }    else if (date instanceof Long){
                // A Long is read as milliseconds since the epoch.
                return new java.util.Date((Long) date).before(new java.util.Date());
            }    else if (date instanceof LocalDateTime){
                return ((LocalDateTime) date).isBefore(LocalDateTime.now());
            } else if (date instanceof OffsetDateTime){
                return ((OffsetDateTime) date).isBefore(OffsetDateTime.now());
            }
            // Types not handled above, such as LocalDate, fail the check.
            return false;
        }
    }

}
