/*
 * Accepts a value only if it lies after the current moment, which is read once per call; null
 * passes.
 */
package ch.qualario.common.validation;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.Calendar;
import java.util.Date;

import javax.validation.ConstraintValidatorContext;
import javax.validation.constraints.Future;

public final class FutureValidator extends BaseValidator<Future, Object> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.validation.ConstraintValidator#isValid(java.lang.Object,
	 * javax.validation.ConstraintValidatorContext)
	 */@Override
	public boolean isValid(Object date, final ConstraintValidatorContext constraintValidatorContext) {
		trace(date);
		if (date == null) {
			return true;
		}

		// Each supported type is compared with "now" in its own type; after and isAfter are
		// strict, so a value equal to now fails.
		if (date instanceof Calendar) {
			return ((Calendar) date).after(Calendar.getInstance());
		} else if (date instanceof Date) {
			return ((Date) date).after(new Date());
		} else if (date instanceof Long) {
			// A Long is taken as milliseconds since the epoch.
			return new Date(((Long) date).longValue()).after(new Date());
		} else if (date instanceof LocalDateTime) {
			return ((LocalDateTime) date).isAfter(LocalDateTime.now());
		} else if (date instanceof OffsetDateTime) {
			return ((OffsetDateTime) date).isAfter(OffsetDateTime.now());
		}
		// Unsupported types, such as LocalDate or Instant, fail.
		return false;
	}
}
