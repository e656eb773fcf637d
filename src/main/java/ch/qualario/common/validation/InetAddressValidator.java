/*
 * Validates an internet address string through InetAddressUtils.isValid after tracing it; null is
 * accepted, so nullness stays with other constraints.
 */
package ch.qualario.common.validation;

import ch.qualario.common.validation.constraints.InetAddress;
import ch.qualario.common.validation.utils.InetAddressUtils;

import javax.validation.ConstraintValidatorContext;

public class InetAddressValidator extends BaseValidator<InetAddress, String> {

	@Override
	public boolean isValid(String inetAddress, ConstraintValidatorContext constraintValidatorContext) {
      	trace(inetAddress);
        if (inetAddress == null) {
           	return true;
        }
        return InetAddressUtils.isValid(inetAddress);
	}
}
