/*
 * Runs a Task and returns the value of type T it produces.
 */
package app.task;

public interface TaskRunner {
    interface Task<T> {
        T execute();
    }

    <T> T run(final Task<T> task);
}
