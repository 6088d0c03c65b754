/*
 * Stand-in for the core module's message source, which a host application brings.
 */
package cat.gencat.ctti.canigo.arch.core.i18n;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * A resource bundle message source that resolves messages for the current locale.
 */
public class CustomResourceBundleMessageSource extends ResourceBundleMessageSource {

    public String getMessage(String code, Object[] args, String defaultMessage) {
        return getMessage(code, args, defaultMessage, LocaleContextHolder.getLocale());
    }
}
