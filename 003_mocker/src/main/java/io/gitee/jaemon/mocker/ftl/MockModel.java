package io.gitee.jaemon.mocker.ftl;

/**
 * "MockModel" represents an Entity Model.
 * It needs to be replaced with a valid Entity object type in "type".
 * Eg:
 * User user = User.builder().build();
 * User.class -> Entity.class
 *
 */
public class MockModel {
}
