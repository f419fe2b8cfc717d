#!/usr/bin/env bash
# Developer helper: builds in a private folder (/tmp/build-NAME) so that several builds can run side by side.
# Usage: bash build/check.sh NAME compile|test [-Dtest=...]
name=$1; shift
cd "$(dirname "$0")/.." && mvn -q -B -Dbuild.dir=/tmp/build-"$name" "$@" 2>&1 | grep -vE '^\[(WARNING|INFO)\]|^w: '
