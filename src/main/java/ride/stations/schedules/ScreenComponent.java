/*
 * Abstract screen model built on ScreenBase; subclasses supply four RxJava Observables and an
 * initialize step.
 */
package ride.stations.schedules;

import app.base.viewmodel.ScreenBase;
import io.reactivex.rxjava3.core.Observable;

public abstract class ScreenComponent extends ScreenBase {

	public abstract Observable provideFirst();

	public abstract void initialize();

	public abstract Observable provideSecond();

	public abstract Observable provideThird();

	public abstract Observable provideFourth();
}
