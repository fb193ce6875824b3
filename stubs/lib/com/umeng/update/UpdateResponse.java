// Stand-in for Umeng update's answer (com.umeng.update.UpdateResponse), written for this project.
package com.umeng.update;

public class UpdateResponse {
}
