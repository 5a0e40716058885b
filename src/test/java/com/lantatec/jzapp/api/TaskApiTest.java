/*
 * Runs TaskApi, built by RetrofitManager, against a local TaskServer that both tests share. The
 * server takes a free port, whose address goes into jzapp.baseUrl before the API is created. The
 * signed-in user is reset after each test, so one test's user does not carry into the next.
 */
package com.lantatec.jzapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.avos.avoscloud.AVUser;
import com.lantatec.jzapp.stub.TaskServer;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** TaskApi through RetrofitManager against the task server stand-in. */
public class TaskApiTest {
    private static TaskServer server;
    private static TaskApi api;

    @BeforeClass
    public static void startServer() throws IOException {
        server = TaskServer.start(0);
        System.setProperty("jzapp.baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
        api = RetrofitManager.getInstance().create(TaskApi.class);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void signOut() {
        AVUser.changeCurrentUser(null);
    }

    @Test
    public void signedInUserAddsQueriesEditsAndDeletesTasks() {
        // Signing in first is what lets the adds succeed, as the signed-out test shows.
        AVUser.changeCurrentUser(new AVUser("u1", "token"));
        // The start times are 3,600,000 ms apart. The query is expected to list rent before food
        // and to return each start date unchanged.
        Date rentAt = new Date(1700000000000L);
        Date foodAt = new Date(1700003600000L);
        assertTrue(api.addTask(new TaskBeanRequest(null, "u1", "rent", "", 1, 1, rentAt)).blockingFirst().getData().getResult());
        api.addTask(new TaskBeanRequest(null, "u1", "food", "", 1, 1, foodAt)).blockingFirst();

        List<TaskBean> tasks = api.queryTask("u1", 1).blockingFirst().getData();
        assertEquals(2, tasks.size());
        assertEquals("rent", tasks.get(0).getTaskName());
        assertEquals(rentAt, tasks.get(0).getStartAt());
        assertEquals("food", tasks.get(1).getTaskName());
        assertEquals(foodAt, tasks.get(1).getStartAt());

        // The id comes from the query, since addTask answers only with a boolean result.
        long rentId = tasks.get(0).getId();
        assertTrue(api.editTask(new TaskBeanRequest(rentId, "u1", "rent due", "", 1, 1, rentAt)).blockingFirst().getData().getResult());
        assertEquals("rent due", api.queryTask("u1", 1).blockingFirst().getData().get(0).getTaskName());

        assertTrue(api.deleteTask(rentId).blockingFirst().getData().getResult());
        tasks = api.queryTask("u1", 1).blockingFirst().getData();
        assertEquals(1, tasks.size());
        assertEquals("food", tasks.get(0).getTaskName());
        // Deleting an id that is already gone answers false rather than failing.
        assertFalse(api.deleteTask(rentId).blockingFirst().getData().getResult());
    }

    @Test
    public void signedOutAddIsRefused() {
        // An empty request with no current user gets success false and an error message.
        BaseSingleBean<BooleanDataDTO> answer = api.addTask(new TaskBeanRequest()).blockingFirst();
        assertFalse(answer.getSuccess());
        assertNotNull(answer.getErrorMSG());
    }
}
