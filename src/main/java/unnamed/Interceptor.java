/*
 * Adds a Boolean test on an a20 target and a process call to q32.
 */
package unnamed;

public interface Interceptor extends q32 {
	Object process(iz2 input, xw0 handler, ResultListener2 listener);

	Boolean shouldHandle(a20 target);
}
