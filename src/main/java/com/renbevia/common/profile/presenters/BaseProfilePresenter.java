/*
 * Empty abstract parent, with no members, that DepositLimitPresenter extends.
 */
package com.renbevia.common.profile.presenters;

public abstract class BaseProfilePresenter {
}
