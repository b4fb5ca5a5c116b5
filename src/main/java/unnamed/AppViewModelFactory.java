/*
 * Creates ModelBase instances for a model class. A class assignable to ApplicationModel is built
 * by reflection through a public constructor that takes an Application. Any other class goes to
 * FontResultCallbackBase.newInstance. The Application comes from the instance field or, when that
 * is null, from the extras map under APPLICATION_KEY. So create2 works with either source, while
 * create3 requires the field.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AppViewModelFactory extends ActivityUtils {
    public final Application application;
    public static AppViewModelFactory instance;
    public static final ExtrasKey APPLICATION_KEY = new ExtrasKey(15);

    public AppViewModelFactory(Application application) {
        super(16);
        this.application = application;
    }

    /**
     * Each reflective failure goes to ErrorThrower.raise with the model class and its cause. If
     * raise returns normally, the method yields null.
     */
    public final ModelBase instantiate(Class modelClass, Application application) {
        if (ApplicationModel.class.isAssignableFrom(modelClass)) {
            ModelBase instance = null;
            try {
                instance = (ModelBase) modelClass.getConstructor(Application.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                ErrorThrower.raise("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (InvocationTargetException e) {
                ErrorThrower.raise("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (InstantiationException e) {
                ErrorThrower.raise("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (IllegalAccessException e) {
                ErrorThrower.raise("Cannot create an instance of ", modelClass, e);
                return null;
            }
            return instance;
        }
        return FontResultCallbackBase.newInstance(modelClass);
    }

    @Override
    public final ModelBase create3(Class modelClass) {
        Application application = this.application;
        if (application != null) {
            return instantiate(modelClass, application);
        } else {
            throw new UnsupportedOperationException("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        }
    }

    @Override
    public final ModelBase create2(Class modelClass, ExtrasBundle extras) {
        // When the field holds an Application, the extras are never consulted and the call reduces
        // to create3.
        if (application != null) {
            return create3(modelClass);
        } else {
            Application application = (Application) extras.values.get(APPLICATION_KEY);
            if (application != null) {
                return instantiate(modelClass, application);
            } else {
                // With no Application from either source, only ApplicationModel subclasses fail.
                // Other classes are still built through FontResultCallbackBase.
                if (ApplicationModel.class.isAssignableFrom(modelClass)) {
                    Failures.fail("CreationExtras must have an application by `APPLICATION_KEY`");
                    return null;
                }
                return FontResultCallbackBase.newInstance(modelClass);
            }
        }
    }

}
